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
import com.facebook.litho.k1;
import com.facebook.litho.q5.h_2;
import com.facebook.litho.q5.p;
import com.facebook.litho.q5.r;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.t5.c;
import com.facebook.litho.u5.c1;
import com.facebook.litho.u5.g0;

import java.util.List;

@GroupSectionSpec
class FavoriteSpec {
    /**
     * Replaces any listener already on the holder; scroll indexes are forwarded only while the
     * list is non-empty, so an empty favourites list never fires a refresh.
     */
    static void subscribeScroll(p c, ListenerHolder scrollController, List<Article> articles) {
        final k1 scrollHandler =
                NewsComponent.scrollEventHandler(c);
        scrollController.setListener(new ListenerHolder.Listener() {
            @Override
            public void onIndexChanged(int index) {
                if(articles.size()  >0)
                    scrollHandler.a(new IndexHolder(index));
            }
        });
    }

    /**
     * Ad rows are matched by unique id, other rows by id; if either side is an ad, both unique ids
     * are compared.
     */
    static boolean areItemsTheSame(p c, Article a1, Article a2) {
        if (a1.isHasAd() || a2.isHasAd()) {
            return (a1.getUniqueId() == a2.getUniqueId());
        }
        return (a1.getId() == a2.getId());
    }

    /**
     * Same test as areItemsTheSame, so a row whose id is unchanged is never re-rendered for other
     * field changes.
     */
    static boolean areContentsTheSame(p c, Article a1, Article a2) {
        if (a1.isHasAd() || a2.isHasAd()) {
            return (a1.getUniqueId() == a2.getUniqueId());
        }
        return (a1.getId() == a2.getId());

    }


    /**
     * Each factory inflates with attachToRoot false so the host list adds the view itself.
     */
    private static final c postViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_news_post, host, false);
        }
    };

    private static final c bigViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_news_big, host, false);
        }
    };

    private static final c sliderViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_news_slider, host, false);
        }
    };

    private static final c noImageViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_news_no_image, host, false);
        }
    };

    private static final c fbAdViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_fb_ad, host, false);
        }
    };

    private static final c adViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_ad, host, false);
        }
    };

    private static final c videoViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.item_news_video, host, false);
        }
    };

    private static final c footerViewFactory = new c<View>() {
        @Override
        public View a(Context context, ViewGroup host) {
            return LayoutInflater.from(host.getContext()).inflate(R.layout.group_footer, host, false);
        }
    };

    @OnCreateChildren
    static h_2 createChildren(p context, List<Article> articles) {
        h_2.b children = h_2.b();
        com.facebook.litho.q5.w.a.a_2 dataSection = com.facebook.litho.q5.w.a.l1(context);
        dataSection.h(articles);
        // The key "fav" is the one updateFavoriteState refreshes; both must change together.
        com.facebook.litho.q5.w.a.a_2 keyedSection = dataSection.k("fav");
        keyedSection.l(FavoriteComponent.createOnClick(context));
        children.b(keyedSection);
        return children.a();

    }


    /**
     * View type picks the layout: 5 unified ad, 7 native ad, 1 video, 3 slider, 8 big image, 4
     * text only, 2 footer, anything else the tagged post card.
     */
    static g0 buildItemLayout(p c, Article article, List<Article> articles, boolean isNotification) {
        c1.b item;

        if (article.getViewType() == 5) {
            item = c1.p();
            item.i(adViewFactory);
            item.h(new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                    ArticleBinder.bindUnifiedAd(article, view);
                }
            });
        } else if (article.getViewType() == 7) {

            item = c1.p();
            item.i(fbAdViewFactory);
            item.h(new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                    ArticleBinder.bindNativeAd(article, view);
                }
            });
        } else if (article.getViewType() == 1) {

            item = c1.p();
            item.i(videoViewFactory);
            item.h(new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                    VideoHelper.bindArticleItem(article, view, articles, isNotification);
                }
            });
        } else if (article.getViewType() == 3) {

            item = c1.p();
            item.i(sliderViewFactory);
            item.h(new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                    ArticleBinder.bindSliderCard(article, view, articles, isNotification);
                }
            });
        } else if (article.getViewType() == 8) {

            item = c1.p();
            item.i(bigViewFactory);
            item.h(new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                    ArticleBinder.bindTitleImage(article, view, articles, isNotification);
                }
            });
        } else if (article.getViewType() == 4) {
            item = c1.p();
            item.i(noImageViewFactory);
            item.h(new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                    ArticleBinder.bindTextCard(article, view, articles, isNotification);
                }
            });
        } else if (article.getViewType() == 2) {
            item = c1.p();
            item.i(footerViewFactory);
            // The footer has nothing to bind, so its binder is empty.
            item.h(new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {

                }
            });
        } else {
            item = c1.p();
            item.i(postViewFactory);
            item.h(new com.facebook.litho.t5.a<View>() {
                @Override
                public void b(View view) {
                    ArticleBinder.bindTaggedCard(article, view, articles, isNotification);

                }
            });
        }

        return item.g();
    }


    /**
     * Refreshes the whole "fav" section; position is not used.
     */
    static void updateFavoriteState(p c, int position) {
        r.M(c, "fav");
    }

}
