/*
 * Shows search results for a query in a Litho list: article results for tab index 0 and video
 * results for any other index. The query and the tab index are read from the arguments in
 * onCreate, which also creates the ListenerHolder once. That one holder serves scrollToTop for the
 * fragment's whole life. onCreateView starts the shimmer and builds the list at once. The shimmer
 * hides as soon as articles load but 2000 ms after videos load, and a failure on either path stops
 * the animation without hiding it.
 */
package com.midania.articleviewer.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midania.articleviewer.R;
import com.midania.articleviewer.components.ListenerHolder;
import com.midania.articleviewer.ads.ArticleLoadListener;
import com.midania.articleviewer.ads.NewsComponent;
import com.midania.articleviewer.litho.videos.NewsListener;
import com.midania.articleviewer.litho.videos.VideoComponent;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.LithoView;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public class SearchFragment extends Fragment {
    /**
     * Handed to whichever component loadList builds. It is created in onCreate, so it already
     * exists when onCreateView first calls loadList.
     */
    ListenerHolder controller;
    @BindView(R.id.listET)
    LithoView listView;
    private String query;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * 0 selects the article feed, and any other value, such as 1, selects the video feed. Missing
     * arguments leave it at 0.
     */
    private int tabIndex;

    public static SearchFragment newInstance(String query, int tabIndex) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        bundle.putInt("tab", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void loadList() {
        // Requires the views bound in onCreateView. Without them the call does nothing.
        if (this.listView != null) {
            com.facebook.litho.sections.widget.RecyclerCollectionComponent.Builder builder = com.facebook.litho.sections.widget.RecyclerCollectionComponent.create(new com.facebook.litho.ComponentContext(getActivity()));
            com.facebook.litho.sections.Section feedComponent;
            // The two branches use different builder and listener types, but both produce a
            // Section, so one RecyclerCollectionComponent can host either.
            if (this.tabIndex == 0) {
                NewsComponent.Builder newsComponent = NewsComponent.create(new com.facebook.litho.sections.SectionContext(getActivity()));
                newsComponent.setTag("");
                newsComponent.setQuery(this.query);
                newsComponent.setScrollFromActivity(this.controller);
                newsComponent.setNewsListener(new ArticleLoadListener() {
                    @Override // com.midania.articleviewer.ads.ArticleLoadListener
                    public void onFailed() {
                        SearchFragment.this.shimmerFrameLayout.stopShimmer();
                    }

                    @Override // com.midania.articleviewer.ads.ArticleLoadListener
                    public void onLoaded(List<Article> articles) {
                        SearchFragment.this.shimmerFrameLayout.stopShimmer();
                        SearchFragment.this.shimmerFrameLayout.setVisibility(View.GONE);
                    }
                });
                feedComponent = newsComponent.build();
            } else {
                VideoComponent.Builder videoBuilder = VideoComponent.create(new com.facebook.litho.sections.SectionContext(getActivity()));
                videoBuilder.tag("");
                videoBuilder.query(this.query);
                videoBuilder.scrollFromActivity(this.controller);
                videoBuilder.newsListener(new NewsListener() {
                    @Override // com.midania.articleviewer.litho.videos.NewsListener
                    public void onSuccess(List<Article> articles) {
                        new Handler().postDelayed(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                if (SearchFragment.this.shimmerFrameLayout != null) {
                                    SearchFragment.this.shimmerFrameLayout.stopShimmer();
                                    SearchFragment.this.shimmerFrameLayout.setVisibility(View.GONE);
                                }
                            }
                        }, 2000L);
                    }

                    @Override // com.midania.articleviewer.litho.videos.NewsListener
                    public void onFailure() {
                        SearchFragment.this.shimmerFrameLayout.stopShimmer();
                    }
                });
                feedComponent = videoBuilder.build();
            }
            builder.section(feedComponent);
            // Each call replaces whatever component the LithoView was showing.
            this.listView.setComponent(builder.build());
        }
    }

    public void scrollToTop() {
        ListenerHolder listenerHolder = this.controller;
        if (listenerHolder != null && listenerHolder.getListener() != null) {
            // Skipped while the holder has no listener.
            this.controller.getListener().onIndexChanged(0);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.query = getArguments().getString("query");
            this.tabIndex = getArguments().getInt("tab");
        }
        this.controller = new ListenerHolder();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_fragment_litho, container, false);
        ButterKnife.bind(this, rootView);
        // Started before loadList so the placeholder keeps animating until one of the feed
        // listeners stops it.
        this.shimmerFrameLayout.startShimmer();
        loadList();
        return rootView;
    }
}
