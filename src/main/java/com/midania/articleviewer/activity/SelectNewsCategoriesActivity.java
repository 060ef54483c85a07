/*
 * Binds the generic channel picker to `NewsTag` rows, reading the list, the names and the
 * `selected` flag through `ArticleStore` and `NewsTag`'s accessors.
 */
package com.midania.articleviewer.activity;

import com.midania.articleviewer.models.NewsTag;
import com.midania.articleviewer.utils.ArticleStore;

/** The news channels' picker (NewsRootFragment's add-channels button). */
public class SelectNewsCategoriesActivity extends SelectCategoriesActivity<NewsTag> {
    public SelectNewsCategoriesActivity() {
        super(NewsTag.class, ArticleStore::getAllNewsTags, NewsTag::getTagName, NewsTag::getSelected, NewsTag::setSelected);
    }
}
