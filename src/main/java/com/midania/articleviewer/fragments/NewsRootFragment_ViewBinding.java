/*
 * Binds the root fragment's pager, tab strip and add button by id. Clicks on the add button go to
 * addChannel through ButterKnife's debouncing listener, which ignores repeated clicks until the
 * current one has been handled. unbind detaches that listener and drops the button reference, the
 * only state this binding holds.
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

public class NewsRootFragment_ViewBinding implements Unbinder {
    private View addButtonView;

    public NewsRootFragment_ViewBinding(final NewsRootFragment target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
        // One lookup serves both the channels field and the click binding, so the description
        // names both for the error raised when the id is missing.
        View addButton = Utils.findRequiredView(source, R.id.add_button, "field 'channels' and method 'addChannel'");
        target.channels = Utils.castView(addButton, R.id.add_button, "field 'channels'", ImageButton.class);
        this.addButtonView = addButton;
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.addChannel(view);
            }
        });
    }

    @Override
    public void unbind() {
        addButtonView.setOnClickListener(null);
        addButtonView = null;
    }
}
