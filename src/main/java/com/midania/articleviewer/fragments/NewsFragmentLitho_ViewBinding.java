package com.midania.articleviewer.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.c;

import com.midania.articleviewer.R;
import com.facebook.litho.LithoView;
import com.facebook.shimmer.ShimmerFrameLayout;

public class NewsFragmentLitho_ViewBinding implements Unbinder {
    public NewsFragmentLitho_ViewBinding(NewsFragmentLitho target, View source) {
        // Both fields come from news_fragment_litho, which SearchFragment inflates too.
        target.listView = c.c(source, R.id.listET, "field 'listView'", LithoView.class);
        target.shimmerFrameLayout = c.c(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }
}
