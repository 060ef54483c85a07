/*
 * Binds the root fragment's pager, tab strip and add button, and routes clicks on the button to
 * addChannel through a DebouncingOnClickListener, which ignores a click that arrives too soon
 * after one it has just handled.
 */
package com.midania.articleviewer.fragments;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midania.articleviewer.R;
import com.midania.articleviewer.view.SmartTabLayout;

public class VideosRootFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can detach the click listener from the button.
     */
    private View addButtonView;

    public VideosRootFragment_ViewBinding(final VideosRootFragment fragment, View source) {
        fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        fragment.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
        // A single lookup serves both the channels field and the click handler.
        View view = Utils.findRequiredView(source, R.id.add_button, "field 'channels' and method 'addChannel'");
        fragment.channels = Utils.castView(view, R.id.add_button, "field 'channels'", ImageButton.class);
        addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.addChannel(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Only the click listener is removed; the fragment's view fields stay set.
        addButtonView.setOnClickListener(null);
        addButtonView = null;
    }
}
