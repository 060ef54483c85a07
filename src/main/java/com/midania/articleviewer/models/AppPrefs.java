/*
 * Persists app preferences as one ObjectBox entity and caches a single instance on the
 * ArticleViewer singleton. getAppPrefs loads the first stored record on first use, or creates a
 * new unsaved object if none exists, and later calls return the cached one. Every setter except
 * setId writes the whole object back through insert, so each change is stored as soon as it is
 * made.
 */
package com.midania.articleviewer.models;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.utils.ArticleStore;

import io.objectbox.annotation.Entity;

@Entity
public class AppPrefs {
    private long id;
    private boolean categoriesUpdate;
    private boolean configsUpdated;
    private boolean firestore;
    private String host;
    private String token;
    private int pagecount;
    private boolean cbn;
    private boolean canshowOverlayDialog;

    /**
     * Once an instance is cached, no store query runs; the fallback new object has id 0 and is
     * written only when a setter or insert puts it.
     */
    public static AppPrefs getAppPrefs() {
        if (ArticleViewer.getInstance().getAppPrefs() == null) {
            AppPrefs appPrefs = ArticleStore.getBoxStore().boxFor(AppPrefs.class).query().build().findFirst();
            if (appPrefs == null)
                appPrefs = new AppPrefs();
            ArticleViewer.getInstance().setAppPrefs(appPrefs);
        }

        return ArticleViewer.getInstance().getAppPrefs() ;
    }

    /**
     * Putting an object whose id is 0 stores a new record, and AppPrefsCursor then sets the
     * assigned id on it, so later puts overwrite that record instead of adding another.
     */
    public static void insert(AppPrefs appPrefs) {
        ArticleStore.getBoxStore().boxFor(AppPrefs.class).put(appPrefs);
    }

    public String getHost() {
        return host;
    }

    public long getId() {
        return id;
    }

    public int getPagecount() {
        return pagecount;
    }

    public String getToken() {
        return token;
    }

    public boolean isCanshowOverlayDialog() {
        return canshowOverlayDialog;
    }

    public boolean isCategoriesUpdate() {
        return categoriesUpdate;
    }

    public boolean isCbn() {
        return cbn;
    }

    public boolean isConfigsUpdated() {
        return configsUpdated;
    }

    public boolean isFirestore() {
        return firestore;
    }

    public void setCanshowOverlayDialog(boolean canshowOverlayDialog) {
        this.canshowOverlayDialog = canshowOverlayDialog;
        insert(this);
    }

    public void setCategoriesUpdate(boolean categoriesUpdate) {
        this.categoriesUpdate = categoriesUpdate;
        insert(this);
    }

    public void setCbn(boolean cbn) {
        this.cbn = cbn;
        insert(this);
    }

    public void setConfigsUpdated(boolean configsUpdated) {
        this.configsUpdated = configsUpdated;
        insert(this);
    }

    public void setFirestore(boolean firestore) {
        this.firestore = firestore;
        insert(this);
    }

    public void setHost(String host) {
        this.host = host;
        insert(this);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
        insert(this);
    }

    public void setToken(String token) {
        this.token = token;
        insert(this);
    }
}
