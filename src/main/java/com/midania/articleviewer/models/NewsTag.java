/*
 * An ObjectBox entity that holds one news tag in six private fields, each with a getter and a
 * setter, which NewsTagCursor reads and writes when the object is stored.
 */
package com.midania.articleviewer.models;

import io.objectbox.annotation.Entity;

@Entity
public class NewsTag {
    private int sequence;

    private int active;

    /**
     * NewsTagCursor.put stores the id returned by the store here through setId, and NewsTag_ marks
     * this field as the id property.
     */
    private long id;

    private String tag;

    private String tagName;

    private int selected;

    public int getActive() {
        return this.active;
    }

    public long getId() {
        return this.id;
    }

    public int getSelected() {
        return this.selected;
    }

    public int getSequence() {
        return this.sequence;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTagName() {
        return this.tagName;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        // Joins all six fields into one line with each value in single quotes. A null tag or
        // tagName prints as null.
        return "Response{" +
                "sequence = '" + sequence + '\'' +
                ",active = '" + active + '\'' +
                ",id = '" + id + '\'' +
                ",tag = '" + tag + '\'' +
                ",tagName = '" + tagName + '\'' +
                ",selected = '" + selected + '\'' +
                "}";
    }
}
