/*
 * Binds the generic channel picker to `VideoTag` rows, reading the list, the names and the
 * `selected` flag through `ArticleStore` and `VideoTag`'s accessors.
 */
package com.midania.articleviewer.activity;

import com.midania.articleviewer.models.VideoTag;
import com.midania.articleviewer.utils.ArticleStore;

/** The video channels' picker (VideosRootFragment's add-channels button). */
public class SelectVideoCategoriesActivity extends SelectCategoriesActivity<VideoTag> {
    public SelectVideoCategoriesActivity() {
        super(VideoTag.class, ArticleStore::getAllVideoTags, VideoTag::getTagName, VideoTag::getSelected, VideoTag::setSelected);
    }
}
