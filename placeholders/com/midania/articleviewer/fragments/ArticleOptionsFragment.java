// Placeholder until issue 10: an empty sheet under the name the feed rows' option buttons show; the build uses it
// only while src/main/java's ArticleOptionsFragment is on the pom's not-compiling list.
package com.midania.articleviewer.fragments;

import com.midania.articleviewer.models.Article;

public class ArticleOptionsFragment extends ArticleBottomSheet {
    public void setArticle(Article article) {
    }
}
