/*
 * Fills the fragment's LithoView and shimmer container from the inflated layout by id. Both views
 * are required and type-checked, so news_fragment_litho must provide them. unbind leaves the
 * fields set.
 */
package com.midania.articleviewer.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midania.articleviewer.R;
import com.facebook.litho.LithoView;
import com.facebook.shimmer.ShimmerFrameLayout;

public class NewsFragmentLitho_ViewBinding implements Unbinder {
    public NewsFragmentLitho_ViewBinding(NewsFragmentLitho target, View source) {
        target.listView = Utils.findRequiredViewAsType(source, R.id.listET, "field 'listView'", LithoView.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
