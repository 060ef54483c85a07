package com.midania.articleviewer.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The trending-searches RSS feed: rss / channel / item. Elements the app does not read are skipped.
 */
@Root(name = "rss", strict = false)
public class Rss {

    /**
     * The element is required, so a feed without a channel fails to parse instead of giving null.
     */
    @Element(name = "channel")
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }
}
