/*
 * Holds one article notification: its display and link fields as strings, plus a receive timestamp
 * and a store id. The static delete clears every stored row whose link equals an article's link.
 * Because it is Serializable and its fields are strings and longs, the whole object can travel as
 * an intent extra.
 */
package com.midania.articleviewer.models;

import com.midania.articleviewer.utils.ArticleStore;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

import java.io.Serializable;

/**
 * An article's notification, pushed (FirebasePushNotificationService) or saved (AddArticleService),
 * passed to NewsDetailActivity as an extra and stored through NotificationCursor with the property
 * ids of Notification_.
 */
@Entity
public class Notification implements Serializable {
    /**
     * Seconds since the epoch in UTC, set when a push arrives through
     * ArticleHelper.currentUtcEpochSeconds, not parsed from date.
     */
    private long timestamp;
    /**
     * Store id; a row put with id 0 gets a new id assigned by the box store.
     */
    private long id;
    private String title;
    /**
     * Compared case-insensitively with "article" and "video" when shown. Any value other than
     * "article" has its thumbnail taken from the YouTube id in link.
     */
    private String type;
    private String link;
    private String amp;
    private String thumbnail;
    /**
     * URL of the source image that showNotification loads into the notification's source view.
     */
    private String icon;
    private String tag;
    private String author;
    private String reaablity;
    private String content;
    private String duration;
    private String lang;
    private String date;

    /**
     * Removes the stored notifications of this article's link.
     */
    public static void delete(Article article) {
        // Builds a query on the link property. Every match is removed, so several rows for the
        // same link go together, and no match removes nothing.
        QueryBuilder<Notification> builder = ArticleStore.getBoxStore().boxFor(Notification.class).query();
        builder.equal(Notification_.link, article.getLink());
        // build() creates the query and remove() deletes the matches in one call; the count it
        // returns is discarded.
        builder.build().remove();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAmp() {
        return amp;
    }

    public void setAmp(String amp) {
        this.amp = amp;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getReaablity() {
        return reaablity;
    }

    public void setReaablity(String reaablity) {
        this.reaablity = reaablity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
