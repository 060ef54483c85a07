// Placeholder until issue 7: under the names the favourites list calls, binds only a card's title; the build uses it
// only while src/main/java's ads/ArticleBinder is on the pom's not-compiling list.
package com.midania.articleviewer.ads;

import android.view.View;
import android.widget.TextView;

import com.midania.articleviewer.R;
import com.midania.articleviewer.models.Article;

import java.util.List;

public class ArticleBinder {
    public static void destroyAds(List<Article> posts) {
    }

    public static void bindUnifiedAd(Article post, View view) {
    }

    public static void bindNativeAd(Article post, View view) {
    }

    public static void bindSliderCard(Article news, View view, List<Article> list, boolean isDeleteAllowed) {
    }

    public static void bindTitleImage(Article news, View view, List<Article> list, boolean isDeleteAllowed) {
    }

    public static void bindTextCard(Article news, View view, List<Article> list, boolean isDeleteAllowed) {
    }

    public static void bindTaggedCard(Article news, View view, List<Article> list, boolean isDeleteAllowed) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(news.getTitle());
    }
}
