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
import com.facebook.litho.d4;
import com.facebook.litho.k1;
import com.facebook.litho.q5.h_2;
import com.facebook.litho.q5.m_2;
import com.facebook.litho.q5.p;
import com.facebook.litho.q5.r;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnBindService;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.annotations.OnCreateService;
import com.facebook.litho.sections.annotations.OnRefresh;
import com.facebook.litho.sections.annotations.OnUnbindService;
import com.facebook.litho.sections.annotations.OnViewportChanged;
import com.facebook.litho.u5.c1;
import com.facebook.litho.u5.g0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@GroupSectionSpec
class VideoSections {
    /**
     * Sets offset 0, page size 40 and fetching true, then requests the first 40 items. The state
     * is valid before any reply comes back.
     */
    static void fetchFirstPage(
            p c,
            d4<List<Article>> articles,
            d4<Integer> offset,
            d4<Integer> pageSize,
            d4<Boolean> fetching,
            String tag, NewsListener newsListener,
            String query, ListenerHolder scrollFromActivity
    ) {
        offset.b(0);
        pageSize.b(40);
        fetching.b(Boolean.TRUE);
        articles.b(new ArrayList<>());
        Map<String, String> params = new HashMap<>();
        params.put("offset", Integer.toString(offset.a().intValue()));
        params.put("items", "40");
        // A tag containing "foryou" sends no tag filter. A blank tag switches to a text search
        // with the query instead. tag must be non-null or this throws.
        if (!tag.contains("foryou") && !tag.trim().isEmpty()) {
            params.put("tag", tag);
        }
        if (tag.trim().isEmpty()) {
            params.put("search", query);
        }
        articles.b(new ArrayList<>());
        final ArticleLoader loader = new ArticleLoader(() -> r.q(c, false, m_2.a.SUCCEEDED, null));
        loader.loadNewsWithCallback(params, new ArticleLoader.ArticlesListener() {
            @Override
            public void onArticles(List<Article> newsArrayList) {
                VideoComponent.updateFetching(c, false);
                VideoComponent.updateData(c, newsArrayList);
                r.q(c, false, m_2.a.SUCCEEDED, null);
                // Reads offset from the holder set above, 0, so the next page starts at 40.
                VideoComponent.updateStartParam(c, offset.a().intValue() + 40);
                newsListener.onSuccess(null);
            }

            @Override
            public void onFailure() {
                VideoComponent.updateFetching(c, false);
                newsListener.onFailure();
            }
        }, "videos");
        k1 changedEventHandler = NewsComponent.scrollEventHandler(c);
        // Forwards index changes from the activity to the scroll handler, wrapped as IndexHolder.
        scrollFromActivity.setListener(new ListenerHolder.Listener() {
            @Override
            public void onIndexChanged(int index) {
                changedEventHandler.a(new IndexHolder(index));
            }
        });
    }

    @OnCreateService
    static ArticleLoader createService(
            p c,
            List<Article> data,
            int offset,
            int pageSize
    ) {
        return new ArticleLoader(() -> r.q(c, false, m_2.a.SUCCEEDED, null));
    }

    @OnBindService
    static void bindService(p c, ArticleLoader service) {
        service.setResultListener(VideoComponent.createBindRef(c));
    }

    @OnUnbindService
    static void unbindService(p c, ArticleLoader service) {
        service.releaseListener();
    }

    @OnRefresh
    static void refreshVideos(p c,
                              ArticleLoader service,
                              List<Article> articles,
                              int offset,
                              int pageSize,
                              String tag,
                              String queryText) {
        // Resets the offset to 0 first, so the result replaces the list in mergeData instead of
        // being appended.
        VideoComponent.updateStartParam(c, 0);
        Map<String, String> params = new HashMap<>();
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
     * Ad rows compare by unique id, others by id. Both use ==, so the ids must be primitive for
     * this to compare values.
     */
    static boolean areItemsTheSame(p c, Article article, Article nextArticle) {
        if (!article.isHasAd() && !nextArticle.isHasAd())
            return article.getId() == nextArticle.getId();
        else
            return article.getUniqueId() == nextArticle.getUniqueId();
    }

    static boolean areContentsTheSame(p c, Article article, Article nextArticle) {
        if (!article.isHasAd() && !nextArticle.isHasAd())
            return article.getId() == nextArticle.getId();
        else
            return article.getUniqueId() == nextArticle.getUniqueId();
    }

    private static final com.facebook.litho.t5.c<View> sliderTemplate = new com.facebook.litho.t5.c<View>() {
        public View a(Context context, ViewGroup parent) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_slider, parent, false);
            return convertView;
        }
    };
    private static final com.facebook.litho.t5.c<View> adTemplate = new com.facebook.litho.t5.c<View>() {
        public View a(Context context, ViewGroup parent) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_fb_ad, parent, false);
            return convertView;
        }
    };

    private static final com.facebook.litho.t5.c<View> adItemTemplate = new com.facebook.litho.t5.c<View>() {
        public View a(Context context, ViewGroup parent) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_ad, parent, false);
            return convertView;
        }
    };


    private static final com.facebook.litho.t5.c<View> videoTemplate = new com.facebook.litho.t5.c<View>() {
        public View a(Context context, ViewGroup parent) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_news_video, parent, false);
            return convertView;
        }
    };

    private static final com.facebook.litho.t5.c<View> footerTemplate = new com.facebook.litho.t5.c<View>() {
        public View a(Context context, ViewGroup parent) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.group_footer, parent, false);
            return convertView;
        }
    };

    @OnCreateChildren
    static h_2 createChildren(p c,
                              List<Article> articles) {
        h_2.b children = h_2.b();
        com.facebook.litho.q5.w.a.a_2 dataSection = com.facebook.litho.q5.w.a.l1(c);
        dataSection.h(articles);
        com.facebook.litho.q5.w.a.a_2 keyedSection = dataSection.k("videos");
        keyedSection.l(VideoComponent.onRender(c));
        children.b(keyedSection);
        return children.a();
    }

    static g0 createItemComponent(p c,
                                  final Article article,
                                  String tag,
                                  final List<Article> articles) {
        c1.b builder;
        com.facebook.litho.t5.a<View> binder;
        // View types: 6 slider, 5 unified ad, 7 native ad, 2 footer with nothing to bind. Any
        // other value is a plain video row.
        if (article.getViewType() == 6) {
            builder = c1.p();
            builder.i(sliderTemplate);
            binder = new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                    ArticleBinder.bindVideoSlider(article, view, articles);
                }
            };
        } else if (article.getViewType() == 5) {
            builder = c1.p();
            builder.i(adItemTemplate);
            binder = new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                    ArticleBinder.bindUnifiedAd(article, view);
                }
            };
        } else if (article.getViewType() == 7) {
            builder = c1.p();
            builder.i(adTemplate);
            binder = new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                    ArticleBinder.bindNativeAd(article, view);
                }
            };
        } else if (article.getViewType() == 2) {
            builder = c1.p();
            builder.i(footerTemplate);
            binder = new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                }
            };
        } else {
            builder = c1.p();
            builder.i(videoTemplate);
            binder = new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                    VideoHelper.bindVideoItem(article, view, articles);
                }
            };
        }
        builder.h(binder);
        return builder.g();

    }

    static void notifyLoaded(
            p context,
            List<Article> articles,
            int index) {

        // Skips the refresh while the list is empty. Any exception from the call is printed and
        // ignored.
        if (articles.size() > 0)
            try {
                r.M(context, "videos");
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @OnViewportChanged
    static void loadMoreIfNeeded(
            p c,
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
        // Loads only when the viewport total equals the list size minus one, the trailing footer,
        // and no fetch is in progress. Example: 41 items with a footer gives 40 in view, which
        // triggers a load.
        if (totalCount == 0 || totalCount != articles.size() - 1 || fetching) {
            return;
        }
        // Setting fetching before the request blocks repeat triggers from further viewport
        // callbacks.
        VideoComponent.updateFetching(c, true);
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

    static void appendPage(
            p c,
            int offset,
            List<Article> articles) {

        // Data is merged before the offset moves, so mergeData still sees the old offset and
        // appends. Example: offset 40 appends, then becomes 80.
        VideoComponent.updateData(c, articles);
        VideoComponent.updateFetching(c, false);
        r.q(c, false, m_2.a.SUCCEEDED, null);
        VideoComponent.updateStartParam(c, offset + 40);
    }

    static void setFetching(d4<Boolean> state,
                            boolean fetching) {
        state.b(fetching);
    }

    static void mergeData(
            d4<List<Article>> articles,
            d4<Integer> offset,
            List<Article> newArticles
    ) {
        // An offset of 0 means a first page or a refresh. The old list is replaced and its ads are
        // destroyed before they are dropped.
        if (offset.a().intValue() == 0) {
            if (articles.a().size() > 0) {
                ArticleBinder.destroyAds(articles.a());
            }
            articles.b(newArticles);
        } else {
            // The old list is mutated when the footer is removed, then copied into a new list so
            // the state reference changes.
            List<Article> newsArticles = new ArrayList<>();
            // drop the trailing footer item before appending the next page
            if (articles.a().size() > 0 && articles.a().get(articles.a().size() - 1).getViewType() == 2) {
                articles.a().remove(articles.a().size() - 1);
            }
            newsArticles.addAll(articles.a());
            newsArticles.addAll(newArticles);
            articles.b(newsArticles);
        }
    }

    static void setStartParam(
            d4<Integer> offset,
            int start
    ) {
        offset.b(start);
    }
}
