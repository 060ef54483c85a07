package com.midania.articleviewer.components.article;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.components.support.ArticleItemBinder;
import com.midania.articleviewer.ads.ArticleLoadListener;
import com.midania.articleviewer.ads.ArticleLoader;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.d4;
import com.facebook.litho.q5.h_2;
import com.facebook.litho.q5.m_2;
import com.facebook.litho.q5.p;
import com.facebook.litho.q5.r;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.t5.a;
import com.facebook.litho.t5.c;
import com.facebook.litho.u5.c1;
import com.facebook.litho.u5.g0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Spec for the related list: loading, children and per-item layout.
 */
@GroupSectionSpec
class RelatedArticlesSpec {
    private static final c newsPostViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post, parent, false);
        }
    };
    private static final c adViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
        }
    };
    private static final c noImageViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_no_image, parent, false);
        }
    };
    private static final c relatedHeaderViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.realted_header_item, parent, false);
        }
    };
    private static final c fbAdViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_ad, parent, false);
        }
    };

    /**
     * Requests up to 5 items from offset 0, searched by the article title and sent with its id.
     */
    static void fetchRelated(final p componentContext, final d4<List<Article>> data, Article article) {
        // The list starts empty so rendering works before the load finishes.
        data.b(new ArrayList<>());
        Map hashMap = new HashMap<>();
        hashMap.put("offset", Integer.toString(0));
        hashMap.put("items", "5");
        hashMap.put("search", article.getTitle());
        hashMap.put("id", article.getArticleId() + "");
        data.b(new ArrayList<>());
        new ArticleLoader(new ArticleLoader.FailureListener() {
            @Override
            public void onFailure() {
                // Reports load completion on failure too, so the list does not stay loading.
                r.q(componentContext, false, ((m_2.a) null).SUCCEEDED, null);
            }
        }).loadWithAds(hashMap, new ArticleLoadListener() {
            @Override
            public void onFailed() {
            }

            // Results go through a state update rather than the data holder, since this runs after
            // initial state is done.
            @Override
            public void onLoaded(List<Article> articles) {
                RecommendedSection.updateData(componentContext, articles);
                r.q(componentContext, false, ((m_2.a) null).SUCCEEDED, null);
            }
        });
    }

    @OnCreateChildren
    static h_2 createChildren(p componentContext, List<Article> articleItems) {
        h_2.b children = h_2.b();
        com.facebook.litho.q5.w.a.a_2 listSection = com.facebook.litho.q5.w.a.l1(componentContext);
        listSection.h(articleItems);
        listSection.l(RecommendedSection.createEventHandler(componentContext));
        children.b(listSection);
        return children.a();
    }

    // Builds the component for one related item, chosen by its view type.
    static g0 buildItemComponent(p componentContext, final Article article, final List<Article> articleList, final Article article1) {
        // View type 20 is a header with no data bound.
        if (article.getViewType() == 20) {
            Typeface typeface = Typeface.createFromAsset(ArticleViewer.getInstance().getAssets(), "fonts/Roboto-Light.ttf");

            c1.b header = c1.p();
            header.i(relatedHeaderViewFactory);
            header.h(new a<View>() {
                @Override
                public void b(View view) {
                }
            });
            return header.g();
        }
        // Type 7 binds a native ad and copies any loaded ad onto article1, the parent article.
        if (article.getViewType() == 7) {
            c1.b nativeAd = c1.p();
            nativeAd.i(fbAdViewFactory);
            nativeAd.h(new a<View>() {
                @Override
                public void b(View view) {
                    ArticleItemBinder.bindNativeAd(article, view);
                    if (article.getNativeAd() != null)
                        article1.setNativeAd(article.getNativeAd());
                }
            });
            return nativeAd.g();
        }

        // Type 5 does the same for a unified native ad.
        if (article.getViewType() == 5) {
            c1.b unifiedAd = c1.p();
            unifiedAd.i(adViewFactory);
            unifiedAd.h(new a<View>() {
                @Override
                public void b(View view) {
                    ArticleItemBinder.bindUnifiedAd(article, view);
                    if (article.getUnifiedNativeAd() != null)
                        article1.setUnifiedNativeAd(article.getUnifiedNativeAd());
                }
            });
            return unifiedAd.g();
        }
        // Type 4 is a card without an image; the last false is passed to the binder.
        if (article.getViewType() == 4) {
            c1.b textCard = c1.p();
            textCard.i(noImageViewFactory);
            textCard.h(new a<View>() {
                @Override
                public void b(View view) {
                    ArticleItemBinder.bindTextCard(article, view, articleList, false);
                }
            });
            return textCard.g();
        }
        // Any other type is a tagged card bound with the whole list.
        c1.b newsPost = c1.p();
        newsPost.i(newsPostViewFactory);
        newsPost.h(new a<View>() {
            @Override
            public void b(View view) {
                ArticleItemBinder.bindTaggedCard(article, view, articleList, false);
            }
        });
        return newsPost.g();
    }


    /**
     * Replaces the held list with items; the old list is dropped.
     */
    static void setItems(d4<List<Article>> value, List<Article> items) {
        value.b(items);
    }
}
