/*
 * Supplies the logic behind FavoriteComponent. It creates one data-diff child over the article
 * list, chooses a layout and binder for each article by its view type, decides item and content
 * identity for diffing, and forwards scroll index changes as events. Rendering runs from
 * createChildren through FavoriteComponent.onRender to buildItemLayout, which pairs a ViewCreator
 * that inflates a layout with a binder that fills it through ArticleBinder or VideoHelper. The key
 * "fav" set on the child is the same key updateFavoriteState passes to requestFocus, so the two
 * must change together.
 */
package com.midania.articleviewer.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midania.articleviewer.R;
import com.midania.articleviewer.ads.ArticleBinder;
import com.midania.articleviewer.ads.NewsComponent;
import com.midania.articleviewer.components.IndexHolder;
import com.midania.articleviewer.components.ListenerHolder;
import com.midania.articleviewer.litho.videos.VideoHelper;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.EventHandler;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.viewcompat.ViewCreator;
import com.facebook.litho.widget.ViewRenderInfo;
import com.facebook.litho.widget.RenderInfo;

import java.util.List;

/**
 * Static methods only; FavoriteComponent calls each one with its own props.
 */
@GroupSectionSpec
class FavoriteSpec {
    /**
     * Sets on the holder a listener that, on each index change, dispatches an IndexHolder to
     * NewsComponent's scroll handler for this context. The listener keeps the list passed here and
     * reads its size at each call. Example: with three articles, index 2 dispatches
     * IndexHolder(2); with an empty list nothing is sent.
     */
    static void subscribeScroll(SectionContext c, ListenerHolder scrollController, List<Article> articles) {
        final EventHandler scrollHandler =
                NewsComponent.scrollEventHandler(c);
        scrollController.setListener(new ListenerHolder.Listener() {
            @Override
            public void onIndexChanged(int index) {
                if(articles.size()  >0)
                    scrollHandler.dispatchEvent(new IndexHolder(index));
            }
        });
    }

    /**
     * If either item carries an ad, both are compared by getUniqueId, otherwise by getId. Example:
     * an ad row and a plain article count as the same item only if their unique ids match.
     */
    static boolean areItemsTheSame(SectionContext c, Article previous, Article next) {
        if (previous.isHasAd() || next.isHasAd()) {
            return (previous.getUniqueId() == next.getUniqueId());
        }
        return (previous.getId() == next.getId());
    }

    /**
     * Same test as areItemsTheSame, so any pair judged to be the same item is also judged
     * unchanged in content.
     */
    static boolean areContentsTheSame(SectionContext c, Article previous, Article next) {
        if (previous.isHasAd() || next.isHasAd()) {
            return (previous.getUniqueId() == next.getUniqueId());
        }
        return (previous.getId() == next.getId());

    }


    /**
     * Each factory inflates its layout with the host's context and attachToRoot false, leaving the
     * parent to attach the view; as a static field, one creator serves every row that uses it.
     */
    private static final ViewCreator postViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_news_post, host, false);
        }
    };

    /**
     * Used for view type 8 rows.
     */
    private static final ViewCreator bigViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_news_big, host, false);
        }
    };

    /**
     * Used for view type 3 rows.
     */
    private static final ViewCreator sliderViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_news_slider, host, false);
        }
    };

    /**
     * Used for view type 4 rows.
     */
    private static final ViewCreator noImageViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_news_no_image, host, false);
        }
    };

    /**
     * Used for view type 7 rows, bound with bindNativeAd.
     */
    private static final ViewCreator fbAdViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_fb_ad, host, false);
        }
    };

    /**
     * Used for view type 5 rows, bound with bindUnifiedAd.
     */
    private static final ViewCreator adViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_ad, host, false);
        }
    };

    /**
     * Used for view type 1 rows, bound through VideoHelper.
     */
    private static final ViewCreator videoViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_news_video, host, false);
        }
    };

    /**
     * Used for view type 2 rows, which get no binding.
     */
    private static final ViewCreator footerViewFactory = new ViewCreator<View>() {
        @Override
        public View createView(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.group_footer, host, false);
        }
    };

    /**
     * Returns one DataDiffSection over articles, keyed "fav", that diffs successive lists and asks
     * FavoriteComponent.onRender for each item's RenderInfo.
     */
    @OnCreateChildren
    static Children createChildren(SectionContext context, List<Article> articles) {
        Children.Builder children = Children.create();
        com.facebook.litho.sections.common.DataDiffSection.Builder dataSection = com.facebook.litho.sections.common.DataDiffSection.create(context);
        dataSection.data(articles);
        com.facebook.litho.sections.common.DataDiffSection.Builder keyedSection = dataSection.key("fav");
        keyedSection.renderEventHandler(FavoriteComponent.onRender(context));
        children.child(keyedSection);
        return children.build();

    }


    /**
     * Picks creator and binder by getViewType: 5 unified ad, 7 native ad, 1 video, 3 slider, 8
     * title image, 4 text card, 2 footer, and any other value the tagged post card. Each binder
     * keeps the article, the full list and isNotification and runs on every bind, so a reused view
     * is refilled for the row it now shows. Example: view type 6 has no branch of its own and gets
     * item_news_post bound by bindTaggedCard.
     */
    static RenderInfo buildItemLayout(SectionContext c, Article article, List<Article> articles, boolean isNotification) {
        ViewRenderInfo.Builder item;

        if (article.getViewType() == 5) {
            item = ViewRenderInfo.create();
            item.viewCreator(adViewFactory);
            item.viewBinder(new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindUnifiedAd(article, view);
                }
            });
        } else if (article.getViewType() == 7) {

            item = ViewRenderInfo.create();
            item.viewCreator(fbAdViewFactory);
            item.viewBinder(new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindNativeAd(article, view);
                }
            });
        } else if (article.getViewType() == 1) {

            item = ViewRenderInfo.create();
            item.viewCreator(videoViewFactory);
            item.viewBinder(new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    VideoHelper.bindArticleItem(article, view, articles, isNotification);
                }
            });
        } else if (article.getViewType() == 3) {

            item = ViewRenderInfo.create();
            item.viewCreator(sliderViewFactory);
            item.viewBinder(new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindSliderCard(article, view, articles, isNotification);
                }
            });
        } else if (article.getViewType() == 8) {

            item = ViewRenderInfo.create();
            item.viewCreator(bigViewFactory);
            item.viewBinder(new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindTitleImage(article, view, articles, isNotification);
                }
            });
        } else if (article.getViewType() == 4) {
            item = ViewRenderInfo.create();
            item.viewCreator(noImageViewFactory);
            item.viewBinder(new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindTextCard(article, view, articles, isNotification);
                }
            });
        } else if (article.getViewType() == 2) {
            item = ViewRenderInfo.create();
            item.viewCreator(footerViewFactory);
            item.viewBinder(new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                // The footer binder does nothing; group_footer is shown as inflated.
                @Override
                public void bind(View view) {

                }
            });
        } else {
            item = ViewRenderInfo.create();
            item.viewCreator(postViewFactory);
            item.viewBinder(new com.facebook.litho.viewcompat.SimpleViewBinder<View>() {
                @Override
                public void bind(View view) {
                    ArticleBinder.bindTaggedCard(article, view, articles, isNotification);

                }
            });
        }

        // Every branch assigns item with both a creator and a binder, so build always has both.
        return item.build();
    }


    /**
     * Asks the framework to focus the child keyed "fav"; the key must match the one set in
     * createChildren, or the request finds no section.
     */
    static void updateFavoriteState(SectionContext c, int position) {
        SectionLifecycle.requestFocus(c, "fav");
    }

}
