/*
 * Describes a news or video channel row stored in ObjectBox: a title, a tag, three flags and the
 * store id. It holds only state, with a getter per field and setters for all but needHeader.
 */
package com.midania.articleviewer.models;

import io.objectbox.annotation.Entity;

/**
 * A news or video channel seeded on first launch (ArticleHelper.seedDefaultCategories); stored
 * through CategoriesCursor with the property ids of Categories_.
 */
@Entity
public class Categories {
    private String title;
    private String tag;
    /**
     * Marks whether the channel is among the chosen ones; it is false until setIn(true).
     */
    private boolean in;
    /**
     * Has only a getter, so code here cannot change it from its default of false.
     */
    private boolean needHeader;
    private boolean isvideo;
    /**
     * Store id; 0 means the row has not been put yet, and the box assigns an id on put.
     */
    private long id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isIn() {
        return in;
    }

    public void setIn(boolean in) {
        this.in = in;
    }

    public boolean isNeedHeader() {
        return needHeader;
    }

    public boolean isIsvideo() {
        return isvideo;
    }

    public void setIsvideo(boolean isvideo) {
        this.isvideo = isvideo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
