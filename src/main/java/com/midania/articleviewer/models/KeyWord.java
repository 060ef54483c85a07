package com.midania.articleviewer.models;

import io.objectbox.annotation.Entity;

/**
 * A stored keyword; KeyWordCursor reads the title field directly.
 */
@Entity
public class KeyWord {
    /**
     * An id of 0 marks a keyword not yet stored; put assigns one.
     */
    private long id;
    public String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
