/*
 * Holds the language, news tag and video tag lists of an app configuration, and its static helpers
 * read and replace the stored Lang, NewsTag and VideoTag records in the ObjectBox store from
 * ArticleStore. Each insert helper clears its box and then puts the given list, so the box ends up
 * holding only that list's records.
 */
package com.midania.articleviewer.models;

import com.midania.articleviewer.utils.ArticleStore;

import io.objectbox.Box;

import java.util.List;

public class AppConfigs {
    private List<Lang> langs;
    private List<NewsTag> news;
    private List<VideoTag> videos;


    public static List<Lang> getAppLangs() {
        return ArticleStore.getBoxStore().boxFor(Lang.class).getAll();
    }
    /**
     * Returns the language property of the stored Lang records as strings; getAppLangsValues does
     * the same for code through a separate query.
     */
    public static String[] getAppLangsTitles() {
        return ArticleStore.getBoxStore()
                .boxFor(Lang.class).query().build()
                .property(Lang_.language).findStrings();
    }
    public static String[] getAppLangsValues() {
        return ArticleStore.getBoxStore()
                .boxFor(Lang.class).query().build()
                .property(Lang_.code).findStrings();
    }
    /**
     * Replaces rather than merges: with three stored languages and a list of two, the box ends
     * with only those two.
     */
    public static void insertLangs(List<Lang> langs) {
        Box<Lang> langBox = ArticleStore.getBoxStore().boxFor(Lang.class);
        langBox.removeAll();
        langBox.put(langs);
    }
    public static void insertNewsTags(List<NewsTag> tags) {
        Box<NewsTag> tagBox = ArticleStore.getBoxStore().boxFor(NewsTag.class);
        tagBox.removeAll();
        tagBox.put(tags);
    }
    public static void insertVideoTags(List<VideoTag> tags) {
        Box<VideoTag> tagBox = ArticleStore.getBoxStore().boxFor(VideoTag.class);
        tagBox.removeAll();
        tagBox.put(tags);
    }

    public List<Lang> getLangs() {
        return langs;
    }

    public List<NewsTag> getNews() {
        return news;
    }

    public List<VideoTag> getVideos() {
        return videos;
    }

    public void setLangs(List<Lang> langs) {
        this.langs = langs;
    }

    public void setNews(List<NewsTag> news) {
        this.news = news;
    }

    public void setVideos(List<VideoTag> videos) {
        this.videos = videos;
    }
}
