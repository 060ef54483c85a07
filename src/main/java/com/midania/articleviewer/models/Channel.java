/*
 * Maps the RSS channel element to its list of item entries.
 */
package com.midania.articleviewer.models;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The RSS channel: its item elements, inline.
 */
@Root(name = "channel", strict = false)
public class Channel {

    /**
     * Items sit directly under channel with no wrapper element; with none present the list stays
     * null.
     */
    @ElementList(inline = true, entry = "item", required = false)
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
