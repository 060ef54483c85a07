/*
 * Hosts the news tabs. initViewPager reads the saved tags from ArticleStore, makes one tab
 * fragment and one title per tag, and installs them in the pager and the tab strip. It runs once
 * from onCreateView and again whenever a TagsChangedEvent is posted; the fragment registers with
 * the event bus in onResume and unregisters in onDestroy. Tabs after the first load lazily: the
 * page callback triggers a tab's first refresh and records it in the "CHECK" preferences. Each
 * rebuild begins by calling ArticleHelper.clearCheckPrefs.
 */
package com.midania.articleviewer.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.activity.SelectNewsCategoriesActivity;
import com.midania.articleviewer.adapter.TabStateAdapter;
import com.midania.articleviewer.models.NewsTag;
import com.midania.articleviewer.models.eventbus.TagsChangedEvent;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ArticleStore;
import com.midania.articleviewer.view.SmartTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts one NewsFragmentLitho per saved news tag in a ViewPager2 and rebuilds them all on a
 * TagsChangedEvent.
 */
public class NewsRootFragment extends Fragment {
    @BindView(R.id.add_button)
    ImageButton channels;
    private TabStateAdapter adapter;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    /**
     * tagNames and fragments are parallel lists that match pager positions index for index. They
     * are cleared and refilled together, so the page callback can look up one position in both.
     */
    private List<String> tagNames = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept so a rebuild can unregister the previous callback before adding a new one. Without
     * that, each TagsChangedEvent would stack another callback, and a tab could refresh several
     * times per selection.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // EventBus rejects a second registration of the same subscriber, and onResume runs every
        // time the fragment comes back, so registration is checked first.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    public void refreshCurrentPage() {
        ((NewsFragmentLitho) this.adapter.createFragment(this.viewPager.getCurrentItem())).scrollToTop();
    }

    @OnClick(R.id.add_button)
    public void addChannel(View v) {
        startActivity(new Intent(getActivity(), SelectNewsCategoriesActivity.class));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void initViewPager(TagsChangedEvent event) {
        ArticleHelper.clearCheckPrefs(getActivity());
        getActivity().getSupportFragmentManager().getFragments().clear();
        List<NewsTag> tagItems = ArticleStore.getNewsTags();
        this.fragments.clear();
        this.tagNames.clear();
        for (NewsTag tagItem : tagItems) {
            this.fragments.add(NewsFragmentLitho.newInstance(tagItem.getTag()));
            this.tagNames.add(tagItem.getTagName());
        }
        TabStateAdapter tabStateAdapter = new TabStateAdapter(getActivity(), this.fragments, this.tagNames);
        this.adapter = tabStateAdapter;
        this.viewPager.setAdapter(tabStateAdapter);
        // Make horizontal swipes less sensitive by enlarging the inner RecyclerView's touch slop
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(this.viewPager);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = ((Integer) touchSlopField.get(recyclerView)).intValue();
            // Multiplies the existing slop by four, so 8 px becomes 32 px. The factor applies to
            // the current value, so each rebuild on the same pager multiplies it by four again. If
            // any reflection step fails, the trace is printed and the slop stays as it was.
            touchSlopField.set(recyclerView, Integer.valueOf(touchSlop * 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.pageChangeCallback != null) {
            this.viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
        }
        this.viewPager.registerOnPageChangeCallback(this.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The first position is never refreshed from here. Among the tabs, only those
                // whose tag contains "foryou" load on their own during onCreateView.
                if (position == 0) {
                    return;
                }
                String data = ArticleViewer.getAppContext().getSharedPreferences("CHECK", Context.MODE_PRIVATE).getString(NewsRootFragment.this.tagNames.get(position), "");
                // The flag is keyed by tab title. Selecting position 2, titled "Sports", refreshes
                // it and stores "true" under "Sports". Selecting it again finds "true" and skips
                // the refresh. Two tags with the same title share one flag.
                if (!data.contains("true")) {
                    NewsFragmentLitho fragmentLitho = (NewsFragmentLitho) NewsRootFragment.this.fragments.get(position);
                    if (fragmentLitho != null) {
                        fragmentLitho.refreshList();
                        SharedPreferences.Editor editor = ArticleViewer.getAppContext().getSharedPreferences("CHECK", Context.MODE_PRIVATE).edit();
                        editor.putString(NewsRootFragment.this.tagNames.get(position), "true");
                        // commit writes synchronously, so the flag is stored before the next page
                        // selection reads it.
                        editor.commit();
                    }
                }
            }
        });
        // Keeps every tab's page bound, so a list survives being swiped away and back. ViewPager2
        // accepts only a positive limit here, so this needs at least one saved tag.
        this.viewPager.setOffscreenPageLimit(this.adapter.getItemCount());
        this.viewPager.setCurrentItem(0);
        this.viewPagerTab.setViewPager(this.viewPager);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.newsroot_fragement, container, false);
        ButterKnife.bind(this, rootView);
        // The null event means a rebuild on each view creation as well as on TagsChangedEvent.
        initViewPager(null);
        return rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
