/*
 * Plain ObjectBox entity for one video tag: a long id, a display order, two int flags, and the tag
 * key and display name. VideoTag_ describes its properties, and VideoTagCursor reads its getters
 * on put and writes the new id back through setId.
 */
package com.midania.articleviewer.models;

import io.objectbox.annotation.Entity;

@Entity
public class VideoTag {


    private int sequence;
    private int active;
    /**
     * Database ID. 0 marks an object ObjectBox has not stored yet, and a put replaces it with the
     * assigned value.
     */
    private long id;
    private String tag;
    private String tagName;
    private int selected;

    public int getActive ()
    {
        return active;
    }

    public long getId ()
    {
        return id;
    }

    public int getSelected ()
    {
        return selected;
    }

    public int getSequence ()
    {
        return sequence;
    }

    public String getTag ()
    {
        return tag;
    }

    public String getTagName ()
    {
        return tagName;
    }

    public void setActive (int active)
    {
        this.active = active;
    }

    public void setId (long id)
    {
        this.id = id;
    }

    public void setSelected (int selected)
    {
        this.selected = selected;
    }

    public void setSequence (int sequence)
    {
        this.sequence = sequence;
    }

    public void setTag (String tag)
    {
        this.tag = tag;
    }

    public void setTagName (String tagName)
    {
        this.tagName = tagName;
    }

    @Override
    public String toString()
    {
        // Labels the output "Response" and quotes every value, numbers included.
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
