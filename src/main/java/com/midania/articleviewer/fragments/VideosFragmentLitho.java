/*
 * A page that shows a Litho recycler of video items for one tag, with a shimmer placeholder until
 * the first load succeeds. The tag is read from the arguments in onCreate. onViewCreated builds
 * the list at once only for tags containing "foryou". Other tags are built when showShimmerAndLoad
 * starts the shimmer and posts loadList 300 ms later on the shared handler. Each loadList creates
 * a fresh ListenerHolder, which scrollToTop later uses to jump to index 0. The loaded flag is only
 * stored here; callers set and read it.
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
import com.midania.articleviewer.litho.videos.NewsListener;
import com.midania.articleviewer.litho.videos.VideoComponent;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.LithoView;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public class VideosFragmentLitho extends Fragment {

    /**
     * Filled from the "TAG" argument in onCreate; onViewCreated calls contains on it, so the page
     * must be created with that argument.
     */
    private String tag;
    @BindView(R.id.listET)
    LithoView listView;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Shared by showShimmerAndLoad and onDestroyView so the delayed reload can be cancelled.
     */
    Handler handler = new Handler();
    /**
     * Kept so onDestroyView can remove the exact Runnable that was posted.
     */
    private Runnable pendingReload;

    /**
     * Replaced on every loadList; scrollToTop works only after at least one build.
     */
    private ListenerHolder controller;

    private boolean loaded;

    public VideosFragmentLitho() {

    }

    private void reloadList() {
        loadList();
    }



    /**
     * The tag goes into the arguments bundle under "TAG" so it is read back in onCreate rather than held
     * only in a field.
     */
    public static VideosFragmentLitho newInstance(String tag) {
        VideosFragmentLitho fragment = new VideosFragmentLitho();

        Bundle args = new Bundle();
        args.putString("TAG", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only "foryou" pages load as soon as their view exists.
        if (tag.contains("foryou")) {
            loadList();
        }
    }

    public void loadList() {
        controller = new ListenerHolder();
        // Before ButterKnife has bound the views, nothing is built, but the new controller is
        // still kept.
        if (listView != null) {

            com.facebook.litho.sections.widget.RecyclerCollectionComponent.Builder builder = com.facebook.litho.sections.widget.RecyclerCollectionComponent.create(new com.facebook.litho.ComponentContext(getActivity()));
            // A null animator turns off item change animations.
            builder.itemAnimator(null);
            builder.overScrollMode(View.OVER_SCROLL_NEVER);
            builder.clipChildren(false);

            builder.clipToPadding(false);

            VideoComponent.Builder subBuilder = VideoComponent.create(new com.facebook.litho.sections.SectionContext(getActivity()));

            subBuilder.tag(tag);
            subBuilder.query("");
            // scrollToTop later calls whatever listener this holder carries.
            subBuilder.scrollFromActivity(controller);
            subBuilder.newsListener(new NewsListener() {
                @Override
                public void onFailure() {
                    // On failure the shimmer stops but stays visible.
                    shimmerFrameLayout.stopShimmer();
                }

                @Override
                public void onSuccess(List<Article> articleList) {
                    // Waits 2000 ms after a success before stopping and hiding the shimmer.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (shimmerFrameLayout != null) {
                                shimmerFrameLayout.stopShimmer();
                                shimmerFrameLayout.setVisibility(View.GONE);
                            }
                        }
                    }, 2000);
                }
            });
            builder.section(subBuilder.build());
            listView.setComponent(builder.build());
        }

    }

    public void showShimmerAndLoad() {
        // Without a bound shimmer view, no reload is scheduled at all.
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.startShimmer();
            pendingReload = () -> reloadList();
            handler.postDelayed(pendingReload, 300);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void scrollToTop() {
        if (controller != null && controller.getListener() != null) {
            controller.getListener().onIndexChanged(0);
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            tag = getArguments().getString("TAG");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a queued reload so loadList does not run after the view is gone.
        handler.removeCallbacks(pendingReload);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videos_fragment_litho, container, false);
        // Fills listView and shimmerFrameLayout through the generated binding class.
        ButterKnife.bind(this, view);
        return view;
    }
}
