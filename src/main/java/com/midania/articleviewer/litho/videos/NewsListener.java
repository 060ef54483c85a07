/*
 * Reports the outcome of the first page load; VideoSections calls onSuccess with null, not the
 * articles.
 */
package com.midania.articleviewer.litho.videos;

import com.midania.articleviewer.models.Article;

import java.util.List;

public interface NewsListener {
    public void onSuccess(List<Article> articles);

    public void onFailure();
}
