/*
 * Holds a reference to an article list in one public, reassignable field.
 */
package com.midania.articleviewer.ads;

import com.midania.articleviewer.models.Article;

import java.util.List;

public class ArticleListHolder {

    public List<Article> articles;

    public ArticleListHolder(List<Article> articles) {
        this.articles = articles;
    }
}
