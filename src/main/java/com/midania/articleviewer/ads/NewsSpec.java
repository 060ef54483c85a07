/*
 * Supplies the behaviour behind NewsComponent: building the initial state and the first request,
 * the request parameters for refresh and paging, how each page is merged into the list, and how
 * each article becomes a row. Each request goes to an ArticleLoader with an offset and a count of
 * 40. The first load reports back through the callbacks given in fetchArticles, while later loads
 * reach appendArticles through the handler set in bindController. Section state changes are queued
 * through NewsComponent's update methods, and the ordering of those calls decides whether a page
 * replaces the list or is appended to it.
 */
package com.midania.articleviewer.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midania.articleviewer.R;
import com.midania.articleviewer.components.IndexHolder;
import com.midania.articleviewer.components.ListenerHolder;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.StateValue;
import com.facebook.litho.EventHandler;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnBindService;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.annotations.OnCreateService;
import com.facebook.litho.sections.annotations.OnRefresh;
import com.facebook.litho.sections.annotations.OnUnbindService;
import com.facebook.litho.sections.annotations.OnViewportChanged;
import com.facebook.litho.viewcompat.SimpleViewBinder;
import com.facebook.litho.viewcompat.ViewCreator;
import com.facebook.litho.widget.ViewRenderInfo;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.RenderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@GroupSectionSpec
class NewsSpec {
    /**
     * Each creator inflates its layout from the parent's context with attachToRoot set to false,
     * leaving attachment to the list. The creators are static, so one instance per layout serves
     * every item that buildItem routes to it.
     */
    private static final ViewCreator sliderViewFactory = new ViewCreator() {
        public View createView(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, parent, false);
        }
    };
    private static final ViewCreator newsPostViewFactory = new ViewCreator() {
        public View createView(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post, parent, false);
        }
    };
    private static final ViewCreator newsSliderViewFactory = new ViewCreator() {
        public View createView(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_slider, parent, false);
        }
    };
    private static final ViewCreator bigNewsViewFactory = new ViewCreator() {
        public View createView(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_big, parent, false);
        }
    };
    private static final ViewCreator noImageViewFactory = new ViewCreator() {
        public View createView(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_no_image, parent, false);
        }
    };
    private static final ViewCreator fbAdViewFactory = new ViewCreator() {
        public View createView(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_ad, parent, false);
        }
    };
    private static final ViewCreator adViewFactory = new ViewCreator() {
        public View createView(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
        }
    };
    private static final ViewCreator videoViewFactory = new ViewCreator() {
        public View createView(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_video, parent, false);
        }
    };

    static void fetchArticles(final SectionContext context, final StateValue<List<Article>> articlesOutput, final StateValue<Integer> startParamOutput, final StateValue<Integer> pageSizeOutput, final StateValue<Boolean> fetchingOutput, final String tag, final ArticleLoadListener newsListener, final String query, final ListenerHolder scrollFromActivity) {

        // Starting state is offset 0, page size 40, fetching true and an empty list to render.
        // Because fetching is true, viewport paging waits until this first request finishes.
        startParamOutput.set(0);
        pageSizeOutput.set(40);
        fetchingOutput.set(true);
        articlesOutput.set(new ArrayList<Article>());
        // tag must not be null, since contains and trim are called on it. The tag key is added
        // unless the tag contains foryou or is blank, and search is added only for a blank tag.
        // For example, sports gives offset, items and tag; foryou gives only offset and items; a
        // blank tag gives offset, items and search set to query.
        final Map<String, String> params = new HashMap<>();
        params.put("offset", Integer.toString(startParamOutput.get()));
        params.put("items", "40");

        if(!tag.contains("foryou")) {
            if(tag.trim().isEmpty())
            {

            }else{
                params.put("tag", tag);
            }
        }
        if(tag.trim().isEmpty())
        {
            params.put("search", query);
        }

        articlesOutput.set(new ArrayList<>());
        // This loader is separate from the controller made in createService. Its results come back
        // through the listener passed below and not through dataLoadedHandler.
        final ArticleLoader newsLoaderService = new ArticleLoader(new ArticleLoader.FailureListener() {
            @Override
            public void onFailure() {
                SectionLifecycle.dispatchLoadingEvent(context, false, com.facebook.litho.sections.LoadingEvent.LoadingState.SUCCEEDED, null);

            }
        });
        newsLoaderService.loadNewsWithCallback(params, new ArticleLoader.ArticlesListener() {
            @Override
            public void onArticles(List<Article> articles) {
                // updateData is queued before updateStartParam, so the page is merged while
                // startParam is still 0 and replaces the empty list. The offset then becomes 0 +
                // 40 = 40, and startParamOutput still holds the 0 set above.
                NewsComponent.updateFetching(context, false);
                NewsComponent.updateData(context, articles);
                SectionLifecycle.dispatchLoadingEvent(context, false, com.facebook.litho.sections.LoadingEvent.LoadingState.SUCCEEDED, null);
                NewsComponent.updateStartParam(context, startParamOutput.get() + 40);
                newsListener.onLoaded(null);
            }

            @Override
            public void onFailure() {
                // On failure only fetching is cleared and newsListener is told; the list stays
                // empty and the offset stays at 0.
                NewsComponent.updateFetching(context, false);
                newsListener.onFailed();
            }
        }, "news");
        // The handler is built once here. Each index that the ListenerHolder reports is wrapped in
        // an IndexHolder and dispatched to handleScroll.
        final EventHandler handler = NewsComponent.scrollEventHandler(context);
        scrollFromActivity.setListener(new ListenerHolder.Listener() {
            @Override
            public void onIndexChanged(int index) {
                handler.dispatchEvent(new IndexHolder(index));
            }
        });
    }

    @OnBindService
    static void bindController(final SectionContext context, final ArticleLoader controller) {
        controller.setResultListener(NewsComponent.dataLoadedHandler(context));
    }

    /**
     * When either side is an ad, both items are compared by getUniqueId; otherwise both are
     * compared by getId. For example, two non-ad articles with id 12 match, while an ad paired
     * with any item matches only on an equal unique id.
     */
    static boolean isSameItem(final SectionContext context, final Article previousItem, final Article nextItem) {
        long previousId = 0;
        long nextId = 0;


        long previousUniqueId = 0;
        long nextUniqueId = 0;
        if(previousItem.isHasAd() == true || nextItem.isHasAd())
        {
            previousUniqueId = previousItem.getUniqueId();
            nextUniqueId = nextItem.getUniqueId();
        }

        else
        {
            previousId = previousItem.getId();
            nextId = nextItem.getId();
        }
        if (previousItem.isHasAd() == true || nextItem.isHasAd()) {


            if(previousUniqueId==nextUniqueId){
                return true;
            }
            return false;
        }


        if (previousId == nextId){
            return true;
        }
        return false;
    }

    /**
     * Applies the same id rule as isSameItem. The DataDiffSection rebinds a matched row only when
     * this returns false.
     */
    static boolean isSameContent(final SectionContext context, final Article previousItem, final Article nextItem) {
        long previousId = 0;
        long nextId = 0;


        long previousUniqueId = 0;
        long nextUniqueId = 0;
        if(previousItem.isHasAd() == true || nextItem.isHasAd())
        {
            previousUniqueId = previousItem.getUniqueId();
            nextUniqueId = nextItem.getUniqueId();
        }

        else
        {
            previousId = previousItem.getId();
            nextId = nextItem.getId();
        }
        if (previousItem.isHasAd() == true || nextItem.isHasAd()) {


            if(previousUniqueId==nextUniqueId){
                return true;
            }
            return false;
        }


        if (previousId == nextId){
            return true;
        }
        return false;
    }


    /**
     * A single DataDiffSection keyed news. scrollToTop requests focus by the same key, so the two
     * strings have to change together.
     */
    @OnCreateChildren
    static Children createChildren(final SectionContext context, final List<Article> list) {
        final Children.Builder children = Children.create();
        final com.facebook.litho.sections.common.DataDiffSection.Builder listBuilder = com.facebook.litho.sections.common.DataDiffSection.create(context);
        listBuilder.data(list);
        final com.facebook.litho.sections.common.DataDiffSection.Builder keyedBuilder = listBuilder.key("news");
        keyedBuilder.renderEventHandler(NewsComponent.articleItemHandler(context));
        children.child(keyedBuilder);
        return children.build();
    }

    /**
     * The failure listener clears fetching, so a later viewport change can start a new page
     * request.
     */
    @OnCreateService
    static ArticleLoader createService(final SectionContext context, final List<Article> list, final int startParam, final int pageSize) {
        return new ArticleLoader(new ArticleLoader.FailureListener() {
            @Override
            public void onFailure() {
                NewsComponent.updateFetching(context, false);
                SectionLifecycle.dispatchLoadingEvent(context, false, com.facebook.litho.sections.LoadingEvent.LoadingState.SUCCEEDED, null);

            }
        });
    }

    /**
     * The steps are queued in order: merge at the offset current at dispatch, clear fetching,
     * report the load, then advance the offset. For example, with startParam 40 and a page of 40
     * rows, the rows are appended and the offset becomes 80.
     */
    static void appendArticles(final SectionContext context, final int startParam, final List<Article> list) {
        NewsComponent.updateData(context, list);
        NewsComponent.updateFetching(context, false);
        SectionLifecycle.dispatchLoadingEvent(context, false, com.facebook.litho.sections.LoadingEvent.LoadingState.SUCCEEDED, null);
        NewsComponent.updateStartParam(context, startParam + 40);
    }

    @OnRefresh
    static void refreshArticles(final SectionContext context, final ArticleLoader newsLoaderService, final List<Article> list, final int startParam, final int pageSize, final String tag, final String query) {
        // The offset is reset before the request, so when the page returns through appendArticles
        // it is merged at offset 0 and replaces the list. The offset then moves on to 40.
        NewsComponent.updateStartParam(context, 0);

        final Map<String, String> params = new HashMap<>();
        params.put("offset", Integer.toString(0));
        params.put("items", "40");

        // Any tag without foryou is sent as tag, including a blank one; the second block writes
        // the same value again for a non-blank tag. A blank tag also adds search set to query.
        if(!tag.contains("foryou")) {

                params.put("tag", tag);

        }
        if(!tag.contains("foryou")) {
            if (tag.trim().isEmpty()) {

            } else {
                params.put("tag", tag);
            }
        }
        if(tag.trim().isEmpty())
        {
            params.put("search", query);
        }
        newsLoaderService.loadNews(params,"news");
    }

    /**
     * View types are checked in a fixed order, and any type not listed falls through to the tagged
     * card. Each binder captures the article and the list passed in at build time, not the state
     * current when it later binds.
     */
    static RenderInfo buildItem(final SectionContext context, final Article article, final String tag, final List<Article> list) {
        if (article.getViewType() == 6) {

            final ViewRenderInfo.Builder builder = ViewRenderInfo.create();
            builder.viewCreator(NewsSpec.sliderViewFactory);
            builder.viewBinder(new SimpleViewBinder<View>() {
                @Override
                public void bind(final View view) {
                    ArticleBinder.bindImageSlider(article, view, list);
                }
            });
            return builder.build();
        }


        if (article.getViewType() == 5) {

            final ViewRenderInfo.Builder builder = ViewRenderInfo.create();
            builder.viewCreator(NewsSpec.adViewFactory);
            builder.viewBinder(new SimpleViewBinder<View>() {
                @Override
                public void bind(final View view) {
                    ArticleBinder.bindUnifiedAd(article, view);
                }
            });
            return builder.build();
        }

        if (article.getViewType() == 7) {

            final ViewRenderInfo.Builder builder = ViewRenderInfo.create();
            builder.viewCreator(NewsSpec.fbAdViewFactory);
            builder.viewBinder(new SimpleViewBinder<View>() {
                @Override
                public void bind(final View view) {
                    ArticleBinder.bindNativeAd(article, view);
                }
            });
            return builder.build();
        }

        if (article.getViewType() == 1) {

            final ViewRenderInfo.Builder builder = ViewRenderInfo.create();
            builder.viewCreator(NewsSpec.videoViewFactory);
            builder.viewBinder(new SimpleViewBinder<View>() {
                @Override
                public void bind(final View view) {
                }
            });
            return builder.build();
        }

        else if (article.getViewType() == 3) {

            final ViewRenderInfo.Builder builder = ViewRenderInfo.create();
            builder.viewCreator(NewsSpec.newsSliderViewFactory);
            builder.viewBinder(new SimpleViewBinder<View>() {
                @Override
                public void bind(final View view) {
                    ArticleBinder.bindSliderCard(article, view, list,false);
                }
            });
            return builder.build();
        }

        else if (article.getViewType() == 8) {

            final ViewRenderInfo.Builder builder = ViewRenderInfo.create();
            builder.viewCreator(NewsSpec.bigNewsViewFactory);
            builder.viewBinder(new SimpleViewBinder<View>() {
                @Override
                public void bind(final View view) {
                    ArticleBinder.bindTitleImage(article, view, list,false);
                }
            });
            return builder.build();
        }

        else if (article.getViewType() == 4) {

            final ViewRenderInfo.Builder builder = ViewRenderInfo.create();
            builder.viewCreator(NewsSpec.noImageViewFactory);
            builder.viewBinder(new SimpleViewBinder<View>() {
                @Override
                public void bind(final View view) {
                    ArticleBinder.bindTextCard(article, view, list,false);
                }
            });
            return builder.build();
        }


        else if (article.getViewType() == 2) {

            // The loading row is a Litho component instead of an inflated view. mergeArticles
            // strips a trailing row of this type before appending the next page.
            final ComponentRenderInfo.Builder builder = ComponentRenderInfo.create();
            builder.component(ProgressLayout.create(context).build());

            return builder.build();
        }

        final ViewRenderInfo.Builder builder = ViewRenderInfo.create();
        builder.viewCreator(NewsSpec.newsPostViewFactory);
        builder.viewBinder(new SimpleViewBinder<View>() {
            @Override
            public void bind(final View view) {
                ArticleBinder.bindTaggedCard(article, view, list,false);
            }
        });
        return builder.build();
    }

    /**
     * Scrolls the list back to its first item; with an empty list nothing happens, and exceptions
     * thrown by requestFocus are printed and swallowed.
     */
    static void scrollToTop(final SectionContext context, final List<Article> list, final int index) {

        if(list.size()>0) {
            try {
                // news must match the key given to the DataDiffSection in createChildren.
                SectionLifecycle.requestFocus(context, "news");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @OnUnbindService
    static void unbindController(final SectionContext context, final ArticleLoader articleLoader) {
        articleLoader.releaseListener();
    }

    @OnViewportChanged
    static void loadMoreOnViewport(final SectionContext context, final int visibleStart, final int visibleEnd, final int itemCount, final int fullyVisibleStart, final int fullyVisibleEnd, final ArticleLoader newsLoaderService, final List<Article> list, int startParam, final int pageSize, final boolean fetching, final String tag, final String query) {


        // A page is requested only when the last row (index size minus 1) is fully visible, that
        // row is not index 0, and no request is in flight. For example, with 80 rows,
        // fullyVisibleEnd 79, fetching false and startParam 80, a request goes out with offset 80
        // and items 40.
        if (fullyVisibleEnd != 0 && fullyVisibleEnd == list.size() - 1) {
            if (!fetching) {
                // fetching is queued as true before the request, so viewport changes that see the
                // updated state skip this block until the result or a failure clears it.
                NewsComponent.updateFetching(context, true);
                NewsComponent.updateStartParam(context, startParam);


                final Map<String, String> params = new HashMap<>();
                params.put("offset", Integer.toString(startParam));
                params.put("items", "40");

                // The tag and search rules are the same as in fetchArticles.
                if(!tag.contains("foryou")) {
                    if(tag.trim().isEmpty())
                    {

                    }else{
                        params.put("tag", tag);
                    }
                }
                if(tag.trim().isEmpty())
                {
                    params.put("search", query);
                }
                // The result comes back through the controller's dataLoadedHandler to
                // appendArticles, which clears fetching and advances startParam by 40.
                newsLoaderService.loadNews(params,"news");
            }
        }
    }

    /**
     * Used by applyStateUpdate cases 2 and 1 to overwrite the boxed value.
     */
    static void putInt(final StateValue<Integer> stateValue, final int value) {
        stateValue.set(value);
    }

    static void putBoolean(final StateValue<Boolean> stateValue, final boolean value) {
        stateValue.set(value);
    }

    /**
     * articlesValue must hold a non-null list. At offset 0, ads in a non-empty old list are
     * destroyed and the incoming page replaces the list. At any other offset the page is appended
     * to a copy, so the old list object is left as it was.
     */
    static void mergeArticles(final StateValue<List<Article>> articlesValue, final StateValue<Integer> startParamValue, final List<Article> list) {
        if (startParamValue.get() == 0) {
            if(articlesValue.get().size() > 0)
            {
                ArticleBinder.destroyAds(articlesValue.get());
            }
            articlesValue.set(list);
        } else {
            final List<Article> merged = new ArrayList<Article>(articlesValue.get());
            // drop the trailing loading item before appending the next page
            if(merged.size() > 0)
            {
                if(merged.get(merged.size()-1).getViewType()==2)
                {
                    // This removes the item from the copy, so the current state list (the list
                    // the diff compares against) keeps it.
                    merged.remove(merged.size()-1);
                }
            }

            // For example, 41 rows ending in a type 2 row at offset 40 become 40 rows after the
            // removal, then 80 rows once a page of 40 is added.
            merged.addAll(list);
            articlesValue.set(merged);
        }
    }
}
