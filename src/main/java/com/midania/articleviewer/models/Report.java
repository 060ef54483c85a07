/*
 * Stores user reports about articles in ObjectBox. A row carries a type, a reason and the ids of
 * the article and the user, and static helpers insert, list and delete reports through the box for
 * this class taken from ArticleStore's store.
 */
package com.midania.articleviewer.models;

import com.midania.articleviewer.utils.ArticleStore;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.util.List;

@Entity
public class Report implements Serializable {
    private long id;
    private String type;
    private String reason;
    private long articleid;
    private long userid;

    /**
     * ReportCursor sets the assigned id back on this same object, so a report put with id 0 holds
     * its new id once this returns.
     */
    public static void insert(Report report) {
        ArticleStore.getBoxStore().boxFor(Report.class).put(report);
    }

    /**
     * Loads every stored report at once, with no filtering by user or article.
     */
    public static List<Report> get() {
        return ArticleStore.getBoxStore().boxFor(Report.class).getAll();
    }

    public static void delete(Report report) {
        ArticleStore.getBoxStore().boxFor(Report.class).remove(report);
    }

    public long getArticleid() {
        return articleid;
    }

    public long getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getType() {
        return type;
    }

    public long getUserid() {
        return userid;
    }

    public void setArticleid(long articleid) {
        this.articleid = articleid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
