package com.midania.articleviewer.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midania.articleviewer.R;
import com.midania.articleviewer.components.IndexHolder;
import com.midania.articleviewer.components.ListenerHolder;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.d4;
import com.facebook.litho.k1;
import com.facebook.litho.q5.h_2;
import com.facebook.litho.q5.p;
import com.facebook.litho.q5.r;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnBindService;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.annotations.OnCreateService;
import com.facebook.litho.sections.annotations.OnRefresh;
import com.facebook.litho.sections.annotations.OnUnbindService;
import com.facebook.litho.sections.annotations.OnViewportChanged;
import com.facebook.litho.t5.a;
import com.facebook.litho.t5.c;
import com.facebook.litho.u5.c1;
import com.facebook.litho.u5.f_2;
import com.facebook.litho.u5.g0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@GroupSectionSpec
class NewsSpec {
    private static final c sliderViewFactory = new c() {
        public View a(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, parent, false);
        }
    };
    private static final c newsPostViewFactory = new c() {
        public View a(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post, parent, false);
        }
    };
    private static final c newsSliderViewFactory = new c() {
        public View a(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_slider, parent, false);
        }
    };
    private static final c bigNewsViewFactory = new c() {
        public View a(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_big, parent, false);
        }
    };
    private static final c noImageViewFactory = new c() {
        public View a(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_no_image, parent, false);
        }
    };
    private static final c fbAdViewFactory = new c() {
        public View a(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_ad, parent, false);
        }
    };
    private static final c adViewFactory = new c() {
        public View a(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
        }
    };
    private static final c videoViewFactory = new c() {
        public View a(final Context context, final ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_video, parent, false);
        }
    };

    /**
     * Starts the first page load: offset 0, page size 40 and fetching true are written as initial
     * state before the request goes out.
     */
    static void fetchArticles(final p context, final d4<List<Article>> articlesOutput, final d4<Integer> startParamOutput, final d4<Integer> pageSizeOutput, final d4<Boolean> fetchingOutput, final String tag, final ArticleLoadListener newsListener, final String query, final ListenerHolder scrollFromActivity) {

        startParamOutput.b(0);
        pageSizeOutput.b(40);
        fetchingOutput.b(true);
        articlesOutput.b(new ArrayList<Article>());
        final Map<String, String> params = new HashMap<>();
        params.put("offset", Integer.toString(startParamOutput.a()));
        params.put("items", "40");

        // A tag containing "foryou" is never sent as a tag filter; a blank tag sends the query as
        // "search" instead.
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

        articlesOutput.b(new ArrayList<>());
        final ArticleLoader newsLoaderService = new ArticleLoader(new ArticleLoader.FailureListener() {
            @Override
            public void onFailure() {
                r.q(context, false, com.facebook.litho.q5.m_2.a.SUCCEEDED, (Object)null);

            }
        });
        newsLoaderService.loadNewsWithCallback(params, new ArticleLoader.ArticlesListener() {
            @Override
            public void onArticles(List<Article> articles) {
                // Fetching is cleared before the data is merged, so a viewport change during the
                // update may start the next page at once.
                NewsComponent.updateFetching(context, false);
                NewsComponent.updateData(context, articles);
                r.q(context, false, com.facebook.litho.q5.m_2.a.SUCCEEDED, (Object)null);
                // The next offset is the offset just requested plus 40; after the first page 0 +
                // 40 = 40.
                NewsComponent.updateStartParam(context, startParamOutput.a() + 40);
                newsListener.onLoaded(null);
            }

            @Override
            public void onFailure() {
                NewsComponent.updateFetching(context, false);
                newsListener.onFailed();
            }
        }, "news");
        // Index changes from the activity go through the section's scroll handler, so handleScroll
        // always reads the latest state.
        final k1 handler = NewsComponent.scrollEventHandler(context);
        scrollFromActivity.setListener(new ListenerHolder.Listener() {
            @Override
            public void onIndexChanged(int index) {
                handler.a(new IndexHolder(index));
            }
        });
    }

    @OnBindService
    static void bindController(final p context, final ArticleLoader controller) {
        controller.setResultListener(NewsComponent.dataLoadedHandler(context));
    }

    /**
     * When either item is an ad, identity is decided by uniqueId, otherwise by id; an ad and a
     * normal article count as the same only if their uniqueIds are equal.
     */
    static boolean isSameItem(final p context, final Article it1, final Article it2) {
        int id = 0;
        int id2 = 0;


        int uniqueId = 0;
        int uniqueId2 = 0;
        if(it1.isHasAd() == true || it2.isHasAd())
        {
            uniqueId = it1.getUniqueId();
            uniqueId2 = it2.getUniqueId();
        }

        else
        {
            id = it1.getId();
            id2 = it2.getId();
        }
        if (it1.isHasAd() == true || it2.isHasAd()) {


            if(uniqueId==uniqueId2){
                return true;
            }
            return false;
        }


        if (id == id2){
            return true;
        }
        return false;
    }

    /**
     * This uses the same rule as isSameItem, so an item whose id is unchanged is treated as
     * unchanged content even if its fields differ.
     */
    static boolean isSameContent(final p context, final Article it1, final Article it2) {
        int id = 0;
        int id2 = 0;


        int uniqueId = 0;
        int uniqueId2 = 0;
        if(it1.isHasAd() == true || it2.isHasAd())
        {
            uniqueId = it1.getUniqueId();
            uniqueId2 = it2.getUniqueId();
        }

        else
        {
            id = it1.getId();
            id2 = it2.getId();
        }
        if (it1.isHasAd() == true || it2.isHasAd()) {


            if(uniqueId==uniqueId2){
                return true;
            }
            return false;
        }


        if (id == id2){
            return true;
        }
        return false;
    }


    @OnCreateChildren
    static h_2 createChildren(final p context, final List<Article> list) {
        final h_2.b children = h_2.b();
        final com.facebook.litho.q5.w.a.a_2 listBuilder = com.facebook.litho.q5.w.a.l1(context);
        listBuilder.h(list);
        final com.facebook.litho.q5.w.a.a_2 keyedBuilder = listBuilder.k("news");
        keyedBuilder.l(NewsComponent.articleItemHandler(context));
        children.b(keyedBuilder);
        return children.a();
    }

    @OnCreateService
    static ArticleLoader createService(final p context, final List<Article> list, final int startParam, final int pageSize) {
        return new ArticleLoader(new ArticleLoader.FailureListener() {
            @Override
            public void onFailure() {
                r.q(context, false, com.facebook.litho.q5.m_2.a.SUCCEEDED, (Object)null);

            }
        });
    }

    /**
     * The next offset comes from the dispatcher's startParam plus 40; the page merge runs first
     * because mergeArticles reads startParam to choose between replacing and appending.
     */
    static void appendArticles(final p context, final int startParam, final List<Article> list) {
        NewsComponent.updateData(context, list);
        NewsComponent.updateFetching(context, false);
        r.q(context, false, com.facebook.litho.q5.m_2.a.SUCCEEDED, (Object)null);
        NewsComponent.updateStartParam(context, startParam + 40);
    }

    /**
     * The tag is put in unconditionally first and then again under the blank check, so a blank tag
     * that does not contain "foryou" is still sent as an empty "tag" value.
     */
    @OnRefresh
    static void refreshArticles(final p context, final ArticleLoader newsLoaderService, final List<Article> list, final int startParam, final int pageSize, final String tag, final String query) {
        NewsComponent.updateStartParam(context, 0);

        final Map<String, String> params = new HashMap<>();
        params.put("offset", Integer.toString(0));
        params.put("items", "40");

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
     * Each view type picks a layout: 6 slider, 5 unified ad, 7 native ad, 1 video with no binding,
     * 3 slider card, 8 big card, 4 text card, and 2 a progress row. Any other type falls back to
     * the tagged post card.
     */
    static g0 buildItem(final p context, final Article article, final String tag, final List<Article> list) {
        if (article.getViewType() == 6) {

            final c1.b p2 = c1.p();
            p2.i(NewsSpec.sliderViewFactory);
            p2.h(new a<View>() {
                @Override
                public void b(final View view) {
                    ArticleBinder.bindImageSlider(article, view, list);
                }
            });
            return p2.g();
        }


        if (article.getViewType() == 5) {

            final c1.b p3 = c1.p();
            p3.i(NewsSpec.adViewFactory);
            p3.h(new a<View>() {
                @Override
                public void b(final View view) {
                    ArticleBinder.bindUnifiedAd(article, view);
                }
            });
            return p3.g();
        }

        if (article.getViewType() == 7) {

            final c1.b p4 = c1.p();
            p4.i(NewsSpec.fbAdViewFactory);
            p4.h(new a<View>() {
                @Override
                public void b(final View view) {
                    ArticleBinder.bindNativeAd(article, view);
                }
            });
            return p4.g();
        }

        if (article.getViewType() == 1) {

            final c1.b p5 = c1.p();
            p5.i(NewsSpec.videoViewFactory);
            p5.h(new a<View>() {
                @Override
                public void b(final View view) {
                }
            });
            return p5.g();
        }

        else if (article.getViewType() == 3) {

            final c1.b p6 = c1.p();
            p6.i(NewsSpec.newsSliderViewFactory);
            p6.h(new a<View>() {
                @Override
                public void b(final View view) {
                    ArticleBinder.bindSliderCard(article, view, list,false);
                }
            });
            return p6.g();
        }

        else if (article.getViewType() == 8) {

            final c1.b p7 = c1.p();
            p7.i(NewsSpec.bigNewsViewFactory);
            p7.h(new a<View>() {
                @Override
                public void b(final View view) {
                    ArticleBinder.bindTitleImage(article, view, list,false);
                }
            });
            return p7.g();
        }

        else if (article.getViewType() == 4) {

            final c1.b p8 = c1.p();
            p8.i(NewsSpec.noImageViewFactory);
            p8.h(new a<View>() {
                @Override
                public void b(final View view) {
                    ArticleBinder.bindTextCard(article, view, list,false);
                }
            });
            return p8.g();
        }


        else if (article.getViewType() == 2) {

            final f_2.b builder = f_2.p();
            builder.h(ProgressLayout.create(context).e());

            return builder.g();
        }

        final c1.b p9 = c1.p();
        p9.i(NewsSpec.newsPostViewFactory);
        p9.h(new a<View>() {
            @Override
            public void b(final View view) {
                ArticleBinder.bindTaggedCard(article, view, list,false);
            }
        });
        return p9.g();
    }

    /**
     * With an empty list nothing is logged; exceptions thrown by r.M are printed and swallowed.
     */
    static void trackImpressions(final p context, final List<Article> list, final int index) {

        if(list.size()>0) {
            try {
                r.M(context, "news");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @OnUnbindService
    static void unbindController(final p context, final ArticleLoader articleLoader) {
        articleLoader.releaseListener();
    }

    @OnViewportChanged
    static void loadMoreOnViewport(final p context, final int visibleStart, final int visibleEnd, final int itemCount, final int fullyVisibleStart, final int fullyVisibleEnd, final ArticleLoader newsLoaderService, final List<Article> list, int startParam, final int pageSize, final boolean fetching, final String tag, final String query) {


        // More is loaded only when the last item is fully visible and it is not index 0, so a list
        // of one item never pages; the fetching flag keeps requests from stacking.
        if (fullyVisibleEnd != 0 && fullyVisibleEnd == list.size() - 1) {
            if (!fetching) {
                NewsComponent.updateFetching(context, true);
                // This writes back the same offset the request uses, so startParam still names
                // this page when the result is merged.
                NewsComponent.updateStartParam(context, startParam);


                final Map<String, String> params = new HashMap<>();
                params.put("offset", Integer.toString(startParam));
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
                newsLoaderService.loadMoreNews(params,"news");
            }
        }
    }

    static void putInt(final d4<Integer> stateValue, final int value) {
        stateValue.b(value);
    }

    static void putBoolean(final d4<Boolean> stateValue, final boolean value) {
        stateValue.b(value);
    }

    /**
     * An offset of 0 means a fresh load: ads in the old list are released and the list is
     * replaced. Otherwise a new list is built from the old items plus the new page.
     */
    static void mergeArticles(final d4<List<Article>> articlesValue, final d4<Integer> startParamValue, final List<Article> list) {
        if (startParamValue.a() == 0) {
            if(articlesValue.a().size() > 0)
            {
                ArticleBinder.destroyAds(articlesValue.a());
            }
            articlesValue.b(list);
        } else {
            final List<Article> list2 = new ArrayList<Article>();
            // drop the trailing loading item before appending the next page
            if(articlesValue.a().size() > 0)
            {
                if(articlesValue.a().get(articlesValue.a().size()-1).getViewType()==2)
                {
                    // This removes the item from the current state list in place before it is
                    // copied into the new list.
                    articlesValue.a().remove(articlesValue.a().size()-1);
                }
            }

            list2.addAll(articlesValue.a());
            list2.addAll(list);
            articlesValue.b(list2);
        }
    }
}
