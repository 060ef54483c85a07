/*
 * One news tab: a Litho list of articles for a single tag, with a shimmer placeholder shown while
 * it loads. The tag is read from the arguments in onCreate. Only tags containing "foryou" build
 * their list at once. Other tabs wait for refreshList, which the parent pager calls on first
 * selection; it starts the shimmer and builds the list 300 ms later. Each build creates a new
 * ListenerHolder and hands it to the list component, and scrollToTop goes through that holder to
 * jump to index 0.
 */
package com.midania.articleviewer.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.midania.articleviewer.models.Article;
import com.facebook.litho.LithoView;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public class NewsFragmentLitho extends Fragment {
    /**
     * Replaced on every loadList, so scrollToTop reaches only the most recently built list. It
     * stays null until the first build, and while it is null scrollToTop does nothing.
     */
    private ListenerHolder controller;
    @BindView(R.id.listET)
    LithoView listView;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerFrameLayout;
    private String tag;
    Handler handler = new Handler();
    private Runnable pendingRefresh = null;

    private void reloadList() {
        loadList();
    }

    public static NewsFragmentLitho newInstance(String tag) {
        NewsFragmentLitho fragment = new NewsFragmentLitho();
        Bundle args = new Bundle();
        args.putString("TAG", tag);
        fragment.setArguments(args);
        return fragment;
    }

    public void loadList() {
        // The views exist only after ButterKnife binds them in onCreateView, so a call made
        // earlier returns without building anything.
        if (this.listView != null) {
            this.controller = new ListenerHolder();
            com.facebook.litho.sections.widget.RecyclerCollectionComponent.Builder builder = com.facebook.litho.sections.widget.RecyclerCollectionComponent.create(new com.facebook.litho.ComponentContext(getActivity()));
            builder.itemAnimator(null);
            builder.overScrollMode(View.OVER_SCROLL_NEVER);
            builder.clipChildren(false);
            builder.clipToPadding(false);
            NewsComponent.Builder newsComponent = NewsComponent.create(new com.facebook.litho.sections.SectionContext(getActivity()));
            newsComponent.setTag(this.tag);
            newsComponent.setQuery("");
            newsComponent.setNewsListener(new ArticleLoadListener() {
                @Override // com.midania.articleviewer.ads.ArticleLoadListener
                public void onFailed() {
                    NewsFragmentLitho.this.shimmerFrameLayout.stopShimmer();
                }

                @Override // com.midania.articleviewer.ads.ArticleLoadListener
                public void onLoaded(List<Article> articles) {
                    // On success the placeholder stops and is removed 2000 ms after the articles
                    // arrive. onFailed only stops its animation and leaves it visible.
                    new Handler().postDelayed(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (NewsFragmentLitho.this.shimmerFrameLayout != null) {
                                NewsFragmentLitho.this.shimmerFrameLayout.stopShimmer();
                                NewsFragmentLitho.this.shimmerFrameLayout.setVisibility(View.GONE);
                            }
                        }
                    }, 2000L);
                }
            });
            newsComponent.setScrollFromActivity(this.controller);
            builder.section(newsComponent.build());
            this.listView.setComponent(builder.build());
        }
    }

    public void refreshList() {
        if (this.shimmerFrameLayout != null) {
            this.shimmerFrameLayout.startShimmer();
            // The rebuild runs 300 ms after the shimmer starts, so the placeholder is already
            // animating when the list is replaced. Each call posts its own rebuild, and a call
            // made before the view is bound does nothing.
            Runnable runnable = () -> reloadList();
            this.pendingRefresh = runnable;
            this.handler.postDelayed(runnable, 300L);
        }
    }

    public void scrollToTop() {
        ListenerHolder listenerHolder = this.controller;
        if (listenerHolder != null && listenerHolder.getListener() != null) {
            // Skipped when no list has been built yet or the holder has no listener.
            this.controller.getListener().onIndexChanged(0);
        }
        Log.e("FAB", "NEWsFragment");
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.tag = getArguments().getString("TAG");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_fragment_litho, container, false);
        ButterKnife.bind(this, rootView);
        // Only tags containing "foryou" load during view creation. For any other tag the list
        // stays empty until refreshList runs.
        if (this.tag.contains("foryou")) {
            loadList();
        }
        return rootView;
    }
}
