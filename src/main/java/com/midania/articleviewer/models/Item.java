package com.midania.articleviewer.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One trending search of the RSS channel; only its title is read.
 */
@Root(name = "item", strict = false)
public class Item {

    /**
     * The element is required by default, so an item with no title fails the whole parse.
     */
    @Element(name = "title")
    private String title;

    public String getTitle() {
        return title;
    }
}
