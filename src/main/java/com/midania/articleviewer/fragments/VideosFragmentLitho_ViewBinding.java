/*
 * Looks up the fragment's LithoView and shimmer container by id in the inflated layout and assigns
 * them to its fields; findRequiredViewAsType throws if either view is missing or has another type.
 */
package com.midania.articleviewer.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midania.articleviewer.R;
import com.facebook.litho.LithoView;
import com.facebook.shimmer.ShimmerFrameLayout;

public class VideosFragmentLitho_ViewBinding implements Unbinder {
    public VideosFragmentLitho_ViewBinding(VideosFragmentLitho target, View source) {
        target.listView = Utils.findRequiredViewAsType(source, R.id.listET, "field 'listView'", LithoView.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }

    /**
     * Clears nothing, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
