/*
 * Fills the search fragment's LithoView and shimmer container by id from news_fragment_litho, the
 * layout SearchFragment inflates. Both views must exist with those types, and unbind clears
 * nothing.
 */
package com.midania.articleviewer.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midania.articleviewer.R;
import com.facebook.litho.LithoView;
import com.facebook.shimmer.ShimmerFrameLayout;

public class SearchFragment_ViewBinding implements Unbinder {
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        target.listView = Utils.findRequiredViewAsType(source, R.id.listET, "field 'listView'", LithoView.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
