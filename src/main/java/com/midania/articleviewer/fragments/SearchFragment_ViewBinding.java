package com.midania.articleviewer.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.c;

import com.midania.articleviewer.R;
import com.facebook.litho.LithoView;
import com.facebook.shimmer.ShimmerFrameLayout;

public class SearchFragment_ViewBinding implements Unbinder {
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        // Same ids as NewsFragmentLitho, since both inflate news_fragment_litho.
        target.listView = c.c(source, R.id.listET, "field 'listView'", LithoView.class);
        target.shimmerFrameLayout = c.c(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }
}
