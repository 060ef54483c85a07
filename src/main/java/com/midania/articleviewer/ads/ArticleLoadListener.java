/*
 * Callback pair for an article load: the loaded list, or failure.
 */
package com.midania.articleviewer.ads;

import com.midania.articleviewer.models.Article;

import java.util.List;

public interface ArticleLoadListener {

    void onLoaded(List<Article> data);
    void onFailed();
}
