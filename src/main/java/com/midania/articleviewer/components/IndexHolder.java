/*
 * Holds a single public, mutable int index in an object, so several holders of the reference can
 * read and change the same value.
 */
package com.midania.articleviewer.components;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
