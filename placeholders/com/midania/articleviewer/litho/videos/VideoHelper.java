// Placeholder until issue 7: binds nothing; the build uses it only while src/main/java's litho/videos/VideoHelper is
// on the pom's not-compiling list.
package com.midania.articleviewer.litho.videos;

import android.view.View;

import com.midania.articleviewer.models.Article;

import java.util.List;

public class VideoHelper {
    public static void bindArticleItem(Article item, View mView, List<Article> items, boolean emptyNotiRL) {
    }
}
