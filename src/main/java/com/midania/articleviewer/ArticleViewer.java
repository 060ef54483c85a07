/*
 * An Application subclass that serves as a holder for the whole process. onCreate runs the startup
 * initializer to obtain the Firebase Remote Config instance, publishes itself as the static
 * instance, trims stored history and may start the clipboard service. Other classes reach the
 * preferences, API client, article list and remote config through getInstance(). Every field
 * except remoteConfig stays null until something calls its setter.
 */
package com.midania.articleviewer;

import android.app.Application;
import android.content.Context;

import com.midania.articleviewer.api.NewsPostApi;
import com.midania.articleviewer.models.AppPrefs;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.utils.AppIntents;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ArticleStore;
import com.midania.articleviewer.utils.startup.AppIntailize;
import com.midania.articleviewer.utils.startup.SdkInitializer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

public class ArticleViewer extends Application {

    private AppPrefs appPrefs;
    private NewsPostApi newsPostApi;
    private List<Article> articles;
    private FirebaseRemoteConfig remoteConfig;

    public static Context getAppContext() {
        return ArticleViewer.getInstance();
    }

    private static ArticleViewer instance;

    /**
     * Returns whatever onCreate stored. Until onCreate reaches the assignment this is null, so
     * code run from initializeComponent sees null here.
     */
    public static synchronized ArticleViewer getInstance() {
        return instance;
    }

    public AppPrefs getAppPrefs() {
        return appPrefs;
    }

    public void setAppPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public NewsPostApi getNewsPostApi() {
        return newsPostApi;
    }

    public void setNewsPostApi(NewsPostApi newsPostApi) {
        this.newsPostApi = newsPostApi;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initializeComponent runs AppIntailize through androidx.startup and returns its result.
        // remoteConfig is read from a field of that result, so this must happen before anything
        // calls getRemoteConfig.
        SdkInitializer init = androidx.startup.AppInitializer.getInstance(this).initializeComponent(AppIntailize.class);
        remoteConfig = init.mFirebaseRemoteConfig;
        instance = this;
        // as the app starts: old history goes, and copied links are saved while the setting is on
        ArticleStore.clearOldHistory();
        if (ArticleHelper.isCopyLinkEnabled()) {
            AppIntents.startClipboardService(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
