/*
 * Loads and renders the related-articles list behind RecommendedSection. fetchRelated stores an
 * empty list and starts a load keyed on the parent article's title and id, then routes results
 * into RecommendedSection's state through updateData. createChildren wraps the current list in a
 * DataDiffSection, and buildItemComponent picks a layout for each item from its view type, binding
 * ads, text cards or tagged cards through ArticleBinder. setItems is the state-update step that
 * replaces the stored list.
 */
package com.midania.articleviewer.components.article;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.ads.ArticleBinder;
import com.midania.articleviewer.ads.ArticleLoadListener;
import com.midania.articleviewer.ads.ArticleLoader;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.StateValue;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.viewcompat.SimpleViewBinder;
import com.facebook.litho.viewcompat.ViewCreator;
import com.facebook.litho.widget.ViewRenderInfo;
import com.facebook.litho.widget.RenderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@GroupSectionSpec
class RelatedArticlesSpec {
    private static final ViewCreator newsPostViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post, parent, false);
        }
    };
    private static final ViewCreator adViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
        }
    };
    private static final ViewCreator noImageViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_no_image, parent, false);
        }
    };
    private static final ViewCreator relatedHeaderViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.realted_header_item, parent, false);
        }
    };
    private static final ViewCreator fbAdViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_ad, parent, false);
        }
    };

    /**
     * Runs while the section's initial state is created, so the empty list is what renders until
     * onLoaded fires. article must be non-null, since its title and id are read.
     */
    static void fetchRelated(final SectionContext componentContext, final StateValue<List<Article>> data, Article article) {
        data.set(new ArrayList<>());
        Map params = new HashMap<>();
        // Every value is a string: offset "0", items "5", and an id of 42 becomes "42" by
        // concatenation with the empty string.
        params.put("offset", Integer.toString(0));
        params.put("items", "5");
        params.put("search", article.getTitle());
        params.put("id", article.getArticleId() + "");
        data.set(new ArrayList<>());
        new ArticleLoader(new ArticleLoader.FailureListener() {
            @Override
            public void onFailure() {
                // A loader failure still dispatches the SUCCEEDED loading state, the same as a
                // success, while the list stays empty.
                SectionLifecycle.dispatchLoadingEvent(componentContext, false, LoadingEvent.LoadingState.SUCCEEDED, null);
            }
        }).loadWithAds(params, new ArticleLoadListener() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onLoaded(List<Article> articles) {
                // Results go through an async state update because the holder passed in was read
                // only during createInitialState, which has returned by now.
                RecommendedSection.updateData(componentContext, articles);
                SectionLifecycle.dispatchLoadingEvent(componentContext, false, LoadingEvent.LoadingState.SUCCEEDED, null);
            }
        });
    }

    @OnCreateChildren
    static Children createChildren(SectionContext componentContext, List<Article> articleItems) {
        Children.Builder children = Children.create();
        // The list comes from section state and is diffed against the previous one on each render.
        com.facebook.litho.sections.common.DataDiffSection.Builder listSection = com.facebook.litho.sections.common.DataDiffSection.create(componentContext);
        listSection.data(articleItems);
        listSection.renderEventHandler(RecommendedSection.createEventHandler(componentContext));
        children.child(listSection);
        return children.build();
    }

    // Builds the component for one related item, chosen by its view type.
    static RenderInfo buildItemComponent(SectionContext componentContext, final Article article, final List<Article> articleList, final Article parentArticle) {
        // Type 20 is the header of the related list; its layout needs no item data, so the binder
        // is empty.
        if (article.getViewType() == 20) {
            Typeface typeface = Typeface.createFromAsset(ArticleViewer.getInstance().getAssets(), "fonts/Roboto-Light.ttf");

            ViewRenderInfo.Builder header = ViewRenderInfo.create();
            header.viewCreator(relatedHeaderViewFactory);
            header.viewBinder(new SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                }
            });
            return header.build();
        }
        // Type 7 binds a native ad and copies any loaded ad onto parentArticle, the article being read.
        if (article.getViewType() == 7) {
            ViewRenderInfo.Builder nativeAd = ViewRenderInfo.create();
            nativeAd.viewCreator(fbAdViewFactory);
            nativeAd.viewBinder(new SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindNativeAd(article, view);
                    if (article.getNativeAd() != null)
                        parentArticle.setNativeAd(article.getNativeAd());
                }
            });
            return nativeAd.build();
        }

        // Type 5 binds a unified native ad and, like type 7, copies a loaded ad onto the parent
        // article.
        if (article.getViewType() == 5) {
            ViewRenderInfo.Builder unifiedAd = ViewRenderInfo.create();
            unifiedAd.viewCreator(adViewFactory);
            unifiedAd.viewBinder(new SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindUnifiedAd(article, view);
                    if (article.getUnifiedNativeAd() != null)
                        parentArticle.setUnifiedNativeAd(article.getUnifiedNativeAd());
                }
            });
            return unifiedAd.build();
        }
        // Type 4 uses the no-image layout; the binder also receives the full sibling list and a
        // false flag.
        if (article.getViewType() == 4) {
            ViewRenderInfo.Builder textCard = ViewRenderInfo.create();
            textCard.viewCreator(noImageViewFactory);
            textCard.viewBinder(new SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindTextCard(article, view, articleList, false);
                }
            });
            return textCard.build();
        }
        // Any other view type gets the news-post layout bound as a tagged card with the sibling
        // list.
        ViewRenderInfo.Builder newsPost = ViewRenderInfo.create();
        newsPost.viewCreator(newsPostViewFactory);
        newsPost.viewBinder(new SimpleViewBinder<View>() {
            @Override
            public void bind(View view) {
                ArticleBinder.bindTaggedCard(article, view, articleList, false);
            }
        });
        return newsPost.build();
    }


    /**
     * Replaces the held list outright, with no merge of the old items.
     */
    static void setItems(StateValue<List<Article>> value, List<Article> items) {
        value.set(items);
    }
}
