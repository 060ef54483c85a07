package com.midania.articleviewer.fragments;

import com.midania.articleviewer.models.Article;

/**
 * Placeholder until issue 10 (options sheet): the rows' menu button shows it for an article.
 */
public class ArticleOptionsFragment extends ArticleBottomSheet {
    public void setArticle(Article article) {
    }
}
