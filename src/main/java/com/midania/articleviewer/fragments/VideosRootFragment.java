/*
 * Builds a tabbed ViewPager2 of VideosFragmentLitho pages, one per video tag from ArticleStore.
 * initViewPager rebuilds everything from scratch: onCreateView calls it with a null event, and
 * EventBus calls it on the main thread for each TagsChangedEvent. fragments and tagNames are
 * parallel lists shared by the adapter and the page-change callback. A page loads lazily the first
 * time it is selected, through its loaded flag and showShimmerAndLoad. The bus registration made
 * in onResume is removed in onDestroy.
 */
package com.midania.articleviewer.fragments;

import android.content.Intent;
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

import com.midania.articleviewer.R;
import com.midania.articleviewer.activity.SelectVideoCategoriesActivity;
import com.midania.articleviewer.adapter.TabStateAdapter;
import com.midania.articleviewer.models.VideoTag;
import com.midania.articleviewer.models.eventbus.TagsChangedEvent;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ArticleStore;
import com.midania.articleviewer.view.SmartTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts one video page per stored tag in a pager, and rebuilds all pages whenever a TagsChangedEvent
 * arrives.
 */
public class VideosRootFragment extends Fragment {
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.add_button)
    ImageButton channels;
    private TabStateAdapter adapter;

    /**
     * Parallel to fragments: index i of both lists belongs to the same tag, and both are cleared
     * and refilled together.
     */
    private List<String> tagNames = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Held so a rebuild can unregister the previous callback instead of stacking one more per
     * event.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public VideosRootFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against registering twice, because onResume can run many times while onDestroy unregisters
        // only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void refreshCurrentPage() {
        // Relies on the adapter returning a VideosFragmentLitho for the current position;
        // scrollToTop does nothing until that page has built its list.
        VideosFragmentLitho videoPage = (VideosFragmentLitho) (adapter.createFragment(viewPager.getCurrentItem()));
        videoPage.scrollToTop();
    }


    @OnClick(R.id.add_button)
    public void addChannel(View view) {
        Intent intent = new Intent(getActivity(), SelectVideoCategoriesActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initViewPager(TagsChangedEvent event) {

        ArticleHelper.clearCheckVideoPrefs(getActivity());
        getActivity().getSupportFragmentManager().getFragments().clear();
        List<VideoTag> videoTags = ArticleStore.getVideoTags();
        // Cleared first so a rebuild replaces the old pages rather than appending to them; e.g. 3
        // stored tags always give exactly 3 pages and 3 titles.
        fragments.clear();
        tagNames.clear();


        for (VideoTag tag : videoTags) {
            fragments.add(VideosFragmentLitho.newInstance(tag.getTag()));
            tagNames.add(tag.getTagName());
        }


        adapter = new TabStateAdapter(getActivity(), fragments, tagNames);
        viewPager.setAdapter(adapter);
        // Multiply an int field of the pager's inner RecyclerView by four via reflection.
        try {
            // If either field cannot be found or set, the exception is printed and the pager keeps
            // its default value; e.g. a value of 8 becomes 32.
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(viewPager);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            touchSlopField.set(recyclerView, ((int) touchSlopField.get(recyclerView)) * 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Looks up by position in fragments, so that list must stay in the same order as
                // the adapter's pages.
                VideosFragmentLitho videoPage = (VideosFragmentLitho) fragments.get(position);
                // The flag is set before loading, so selecting the same page again never reloads
                // it.
                if (videoPage != null && !videoPage.isLoaded()) {
                    videoPage.setLoaded(true);
                    videoPage.showShimmerAndLoad();
                }
            }
        });
        // Uses the page count as the limit on each side, so pages stay attached once created; e.g.
        // 5 tags give a limit of 5.
        viewPager.setOffscreenPageLimit(adapter.getItemCount());
        viewPager.setCurrentItem(0);
        // The tab strip is attached only after the adapter is set, so it reads the new page count
        // and titles.
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newsroot_fragement, container, false);
        ButterKnife.bind(this, view);
        // Builds the pager before the view is returned, so the tabs exist on first display.
        initViewPager(null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
