package com.midania.articleviewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.midania.articleviewer.adapter.TabStateAdapter;

/**
 * The tab strip over the news and video channel pagers: one tab per page, titled from the pager's
 * TabStateAdapter; a tap shows that page and the current page's tab is marked.
 */
public class SmartTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager2 viewPager;
    /**
     * Marks the selected tab (selected state, full opacity, the others at 0.6) and scrolls the
     * strip to that tab's left edge.
     */
    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setSelected(i == position);
                tabs.getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
            }
            // Guards a position past the built tabs, as when the adapter has more items than when
            // the tabs were built; only the marking runs then.
            if (position < tabs.getChildCount()) {
                smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
            }
        }
    };

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    /** Builds the tabs for the pager's current adapter; called again after the pager gets a new one. */
    public void setViewPager(ViewPager2 pager) {
        // Unregistering from the old pager first keeps it from moving these tabs once another
        // pager is set.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(callback);
        }
        viewPager = pager;
        tabs.removeAllViews();
        // The pager's adapter must already be set and must be a TabStateAdapter, or the cast or
        // getItemCount fails.
        TabStateAdapter adapter = (TabStateAdapter) pager.getAdapter();
        // 12 dp in pixels: at density 2.0, 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The lambda needs its own effectively final copy; the changing loop variable i can't
            // be captured.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.addView(tab);
        }
        pager.registerOnPageChangeCallback(callback);
        // Marks the pager's current page now instead of waiting for the next page change.
        callback.onPageSelected(pager.getCurrentItem());
    }
}
