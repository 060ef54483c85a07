package com.midania.articleviewer.models.eventbus;

/**
 * Carries no data; posting its type alone signals that the tag list changed.
 */
public class TagsChangedEvent {

}
