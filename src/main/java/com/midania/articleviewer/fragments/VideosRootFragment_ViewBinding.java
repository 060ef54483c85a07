package com.midania.articleviewer.fragments;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.midania.articleviewer.R;
import com.midania.articleviewer.view.SmartTabLayout;

public class VideosRootFragment_ViewBinding implements Unbinder {
    private View addButtonView;

    public VideosRootFragment_ViewBinding(final VideosRootFragment fragment, View source) {
        fragment.viewPager = c.c(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        fragment.viewPagerTab = c.c(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
        // One view lookup serves both the field and the click binding.
        View view = c.b(source, R.id.add_button, "field 'channels' and method 'addChannel'");
        fragment.channels = c.a(view, R.id.add_button, "field 'channels'", ImageButton.class);
        addButtonView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                fragment.addChannel(v);
            }
        });
    }
}
