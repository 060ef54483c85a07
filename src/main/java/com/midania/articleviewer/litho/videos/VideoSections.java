/*
 * Static logic behind VideoComponent: request parameters, paging, state merging and row rendering.
 * fetchFirstPage starts the first request with its own loader while initial state is built and
 * reports the outcome through NewsListener. Later pages are requested by loadMoreIfNeeded through
 * the service loader, whose result listener is VideoComponent's data-loaded handler leading to
 * appendPage. State changes go through VideoComponent's static update methods, and setFetching,
 * mergeData and setStartParam apply them. createChildren and createItemComponent turn the article
 * list into rows and choose a layout by each article's view type.
 */
package com.midania.articleviewer.litho.videos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midania.articleviewer.R;
import com.midania.articleviewer.components.IndexHolder;
import com.midania.articleviewer.components.ListenerHolder;
import com.midania.articleviewer.ads.ArticleBinder;
import com.midania.articleviewer.ads.ArticleLoader;
import com.midania.articleviewer.ads.NewsComponent;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.StateValue;
import com.facebook.litho.EventHandler;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnBindService;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.annotations.OnCreateService;
import com.facebook.litho.sections.annotations.OnRefresh;
import com.facebook.litho.sections.annotations.OnUnbindService;
import com.facebook.litho.sections.annotations.OnViewportChanged;
import com.facebook.litho.widget.ViewRenderInfo;
import com.facebook.litho.widget.RenderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@GroupSectionSpec
class VideoSections {
    /**
     * Runs from createInitialState. It fills the four state holders, requests the first 40 items
     * with tag or search parameters, and then routes activity scroll requests to the section. tag
     * must be non-null because contains and trim are called on it.
     */
    static void fetchFirstPage(
            SectionContext c,
            StateValue<List<Article>> articles,
            StateValue<Integer> offset,
            StateValue<Integer> pageSize,
            StateValue<Boolean> fetching,
            String tag, NewsListener newsListener,
            String query, ListenerHolder scrollFromActivity
    ) {
        offset.set(0);
        pageSize.set(40);
        fetching.set(Boolean.TRUE);
        articles.set(new ArrayList<>());
        Map<String, String> params = new HashMap<>();
        // offset was just set to 0, so the first request always asks for offset "0".
        params.put("offset", Integer.toString(offset.get().intValue()));
        params.put("items", "40");
        // Tag rule, shared with refreshVideos and loadMoreIfNeeded: a tag is sent only when it is
        // non-blank and does not contain "foryou", and a blank tag sends query as search instead.
        // For example, "sports" sends tag=sports, "  " sends search, and "foryou" sends neither.
        if (!tag.contains("foryou") && !tag.trim().isEmpty()) {
            params.put("tag", tag);
        }
        if (tag.trim().isEmpty()) {
            params.put("search", query);
        }
        articles.set(new ArrayList<>());
        // This loader is separate from the section's service: its constructor callback dispatches
        // a SUCCEEDED loading event, and results reach the ArticlesListener below rather than
        // dataLoadedHandler.
        final ArticleLoader loader = new ArticleLoader(() -> SectionLifecycle.dispatchLoadingEvent(c, false, LoadingEvent.LoadingState.SUCCEEDED, null));
        loader.loadNewsWithCallback(params, new ArticleLoader.ArticlesListener() {
            @Override
            public void onArticles(List<Article> videos) {
                // The data update is queued before the offset update, so when mergeData runs the
                // stored offset is still 0 and the list is replaced, not appended.
                VideoComponent.updateFetching(c, false);
                VideoComponent.updateData(c, videos);
                SectionLifecycle.dispatchLoadingEvent(c, false, LoadingEvent.LoadingState.SUCCEEDED, null);
                // offset is the local holder still at 0, so the next page starts at 40.
                VideoComponent.updateStartParam(c, offset.get().intValue() + 40);
                newsListener.onSuccess(null);
            }

            @Override
            public void onFailure() {
                // On failure only the fetching flag is cleared; the list and the offset keep their
                // initial values.
                VideoComponent.updateFetching(c, false);
                newsListener.onFailure();
            }
        }, "videos");
        // Index changes reported through the activity's ListenerHolder are forwarded as
        // IndexHolder events to the handler from NewsComponent.scrollEventHandler.
        EventHandler changedEventHandler = NewsComponent.scrollEventHandler(c);
        scrollFromActivity.setListener(new ListenerHolder.Listener() {
            @Override
            public void onIndexChanged(int index) {
                changedEventHandler.dispatchEvent(new IndexHolder(index));
            }
        });
    }

    /**
     * Creates the section's long-lived loader; its constructor callback clears the fetching flag
     * and dispatches a SUCCEEDED loading event.
     */
    @OnCreateService
    static ArticleLoader createService(
            SectionContext c,
            List<Article> data,
            int offset,
            int pageSize
    ) {
        return new ArticleLoader(() -> {
            VideoComponent.updateFetching(c, false);
            SectionLifecycle.dispatchLoadingEvent(c, false, LoadingEvent.LoadingState.SUCCEEDED, null);
        });
    }

    @OnBindService
    static void bindService(SectionContext c, ArticleLoader service) {
        service.setResultListener(VideoComponent.dataLoadedHandler(c));
    }

    @OnUnbindService
    static void unbindService(SectionContext c, ArticleLoader service) {
        service.releaseListener();
    }

    /**
     * Resets the offset to 0 and reloads page one through loadVideos with the same tag and search
     * rules. If that page comes back through appendPage, the offset of 0 makes mergeData replace
     * the list and destroy the ads in the old one.
     */
    @OnRefresh
    static void refreshVideos(SectionContext c,
                              ArticleLoader service,
                              List<Article> articles,
                              int offset,
                              int pageSize,
                              String tag,
                              String queryText) {
        VideoComponent.updateStartParam(c, 0);
        Map<String, String> params = new HashMap<>();
        // Always 0, matching the reset queued above.
        params.put("offset", Integer.toString(0));
        params.put("items", "40");

        if (!tag.contains("foryou") && !tag.trim().isEmpty()) {
            params.put("tag", tag);
        }
        if (tag.trim().isEmpty()) {
            params.put("search", queryText);
        }
        service.loadVideos(params, "videos");
    }


    /**
     * If either article has an ad, both are compared by unique id; otherwise both are compared by
     * getId.
     */
    static boolean areItemsTheSame(SectionContext c, Article article, Article nextArticle) {
        if (!article.isHasAd() && !nextArticle.isHasAd())
            return article.getId() == nextArticle.getId();
        else
            return article.getUniqueId() == nextArticle.getUniqueId();
    }

    /**
     * Uses the same id test as areItemsTheSame, so a row whose id is unchanged counts as unchanged
     * content.
     */
    static boolean areContentsTheSame(SectionContext c, Article article, Article nextArticle) {
        if (!article.isHasAd() && !nextArticle.isHasAd())
            return article.getId() == nextArticle.getId();
        else
            return article.getUniqueId() == nextArticle.getUniqueId();
    }

    /**
     * Row templates: each inflates one layout with the parent's context without attaching it to
     * the parent.
     */
    private static final com.facebook.litho.viewcompat.ViewCreator<View> sliderTemplate = new com.facebook.litho.viewcompat.ViewCreator<View>() {
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_slider, parent, false);
        }
    };
    private static final com.facebook.litho.viewcompat.ViewCreator<View> adTemplate = new com.facebook.litho.viewcompat.ViewCreator<View>() {
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_fb_ad, parent, false);
        }
    };

    private static final com.facebook.litho.viewcompat.ViewCreator<View> adItemTemplate = new com.facebook.litho.viewcompat.ViewCreator<View>() {
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_ad, parent, false);
        }
    };


    private static final com.facebook.litho.viewcompat.ViewCreator<View> videoTemplate = new com.facebook.litho.viewcompat.ViewCreator<View>() {
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_news_video, parent, false);
        }
    };

    private static final com.facebook.litho.viewcompat.ViewCreator<View> footerTemplate = new com.facebook.litho.viewcompat.ViewCreator<View>() {
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.group_footer, parent, false);
        }
    };

    /**
     * Wraps the list in a single DataDiffSection keyed "videos" whose rows render through
     * VideoComponent.onRender.
     */
    @OnCreateChildren
    static Children createChildren(SectionContext c,
                              List<Article> articles) {
        Children.Builder children = Children.create();
        com.facebook.litho.sections.common.DataDiffSection.Builder dataSection = com.facebook.litho.sections.common.DataDiffSection.create(c);
        dataSection.data(articles);
        com.facebook.litho.sections.common.DataDiffSection.Builder keyedSection = dataSection.key("videos");
        keyedSection.renderEventHandler(VideoComponent.onRender(c));
        children.child(keyedSection);
        return children.build();
    }

    /**
     * Picks a template and binder by view type: 6 gets the slider, whose binder also gets the
     * whole list; 5 gets item_ad, 7 gets item_fb_ad, and 2 gets the footer with an empty binder.
     * Any other value gets the video layout bound by VideoHelper. Each binder captures article and
     * the list as they are at render time.
     */
    static RenderInfo createItemComponent(SectionContext c,
                                  final Article article,
                                  String tag,
                                  final List<Article> articles) {
        ViewRenderInfo.Builder builder;
        com.facebook.litho.viewcompat.SimpleViewBinder<View> binder;
        if (article.getViewType() == 6) {
            builder = ViewRenderInfo.create();
            builder.viewCreator(sliderTemplate);
            binder = new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindVideoSlider(article, view, articles);
                }
            };
        } else if (article.getViewType() == 5) {
            builder = ViewRenderInfo.create();
            builder.viewCreator(adItemTemplate);
            binder = new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindUnifiedAd(article, view);
                }
            };
        } else if (article.getViewType() == 7) {
            builder = ViewRenderInfo.create();
            builder.viewCreator(adTemplate);
            binder = new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindNativeAd(article, view);
                }
            };
        } else if (article.getViewType() == 2) {
            // Footer rows have nothing to bind; mergeData checks this same view type when it
            // removes the footer before an append.
            builder = ViewRenderInfo.create();
            builder.viewCreator(footerTemplate);
            binder = new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                }
            };
        } else {
            builder = ViewRenderInfo.create();
            builder.viewCreator(videoTemplate);
            binder = new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    VideoHelper.bindVideoItem(article, view, articles);
                }
            };
        }
        builder.viewBinder(binder);
        return builder.build();

    }

    static void scrollToTop(
            SectionContext context,
            List<Article> articles,
            int index) {

        // Scrolls back to the first item; skipped while the list is empty. Any exception from the
        // call is printed and ignored.
        if (articles.size() > 0)
            try {
                // Uses the same "videos" key as the DataDiffSection built in createChildren.
                SectionLifecycle.requestFocus(context, "videos");
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Requests the next page only when totalCount is non-zero, no load is running, and totalCount
     * is one less than the number of articles held. For example, 41 articles with totalCount 40
     * starts a load, while totalCount 41 returns early.
     */
    @OnViewportChanged
    static void loadMoreIfNeeded(
            SectionContext c,
            int firstVisibleIndex,
            int lastVisibleIndex,
            int firstFullyVisibleIndex,
            int lastFullyVisibleIndex,
            int totalCount,
            ArticleLoader service,
            List<Article> articles,
            int offset,
            int pageSize,
            boolean fetching,
            String tag,
            String query
    ) {
        if (totalCount == 0 || totalCount != articles.size() - 1 || fetching) {
            return;
        }
        // Fetching is set before the request so that later viewport callbacks return early until a
        // page or the loader callback clears it.
        VideoComponent.updateFetching(c, true);
        // Queues the current offset unchanged; appendPage is what advances it.
        VideoComponent.updateStartParam(c, offset);
        Map<String, String> params = new HashMap<>();
        params.put("offset", Integer.toString(offset));
        params.put("items", "40");

        if (!tag.contains("foryou") && !tag.trim().isEmpty()) {
            params.put("tag", tag);
        }
        if (tag.trim().isEmpty()) {
            params.put("search", query);
        }

        service.loadNews(params, "videos");
    }

    /**
     * Queued in this order: the merge uses the offset stored before the advance, then fetching
     * clears and the offset moves on by 40. For example, a page delivered at offset 40 is appended
     * and the offset becomes 80.
     */
    static void appendPage(
            SectionContext c,
            int offset,
            List<Article> articles) {

        VideoComponent.updateData(c, articles);
        VideoComponent.updateFetching(c, false);
        SectionLifecycle.dispatchLoadingEvent(c, false, LoadingEvent.LoadingState.SUCCEEDED, null);
        VideoComponent.updateStartParam(c, offset + 40);
    }

    static void setFetching(StateValue<Boolean> state,
                            boolean fetching) {
        state.set(fetching);
    }

    /**
     * An offset of 0 marks a first page or a refresh: ads in a non-empty old list are destroyed
     * and the new list replaces it. Otherwise the page is appended to a copy, so 41 held items
     * ending in a footer plus 41 new ones give 81. The list in state must be non-null.
     */
    static void mergeData(
            StateValue<List<Article>> articles,
            StateValue<Integer> offset,
            List<Article> newArticles
    ) {
        if (offset.get().intValue() == 0) {
            if (articles.get().size() > 0) {
                ArticleBinder.destroyAds(articles.get());
            }
            articles.set(newArticles);
        } else {
            // The old list is copied into a new list before the footer is removed, so the state
            // reference changes and the old list stays as the diff last saw it.
            List<Article> merged = new ArrayList<>(articles.get());
            // drop the trailing footer item before appending the next page
            if (merged.size() > 0 && merged.get(merged.size() - 1).getViewType() == 2) {
                merged.remove(merged.size() - 1);
            }
            merged.addAll(newArticles);
            articles.set(merged);
        }
    }

    static void setStartParam(
            StateValue<Integer> offset,
            int start
    ) {
        // Target of the start-offset update; the offset is overwritten with start.
        offset.set(start);
    }
}
