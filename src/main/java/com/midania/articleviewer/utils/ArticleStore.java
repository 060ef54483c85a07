/*
 * Static data layer over a single ObjectBox store for articles, news tags and video tags;
 * initBoxStore must run before anything else, since every method reads the shared store. Articles
 * are looked up by link and carry favourite, history, deleted and sync-required flags plus a
 * server id. Favourite writes mark rows sync-required and start SyncUserService, which reads them
 * back through getUnsyncedArticles. Rows with a server id are soft-deleted or kept with cleared
 * flags rather than removed, and history changes post a SavedArticlesChangedEvent on EventBus.
 */
package com.midania.articleviewer.utils;

import android.content.Context;
import android.content.Intent;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Article_;
import com.midania.articleviewer.models.MyObjectBox;
import com.midania.articleviewer.models.NewsTag;
import com.midania.articleviewer.models.NewsTag_;
import com.midania.articleviewer.models.User;
import com.midania.articleviewer.models.VideoTag;
import com.midania.articleviewer.models.VideoTag_;
import com.midania.articleviewer.models.eventbus.SavedArticlesChangedEvent;
import com.midania.articleviewer.service.SyncUserService;
import com.google.firebase.auth.FirebaseAuth;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class ArticleStore {

    /**
     * Null until initBoxStore assigns it; shared by every method.
     */
    private static BoxStore boxStore;

    /**
     * Returns the first article with this exact link, or null; flags are ignored, so a
     * history-only row can be returned.
     */
    public static Article getArticleByLink(String link){
        QueryBuilder b = getBoxStore().boxFor(Article.class).query();
        b.equal(Article_.link, link);
        return (Article) b.build().findFirst();
    }

    /**
     * Works in two steps. First it deletes favourites that are not also history, limited to the
     * user's server id when a user is given or across all rows when user is null. Then every
     * history row is kept but loses its favourite flag and user id, before subscribers are
     * notified.
     */
    public static void resetUserArticles(User user){
        io.objectbox.Box<Article> articleBox = getBoxStore().boxFor(Article.class);
        Query q;
        if(user!=null) {
            QueryBuilder b = articleBox.query();
            b.equal(Article_.isFav,true);
            b.equal(Article_.ishistory,false);
            b.equal(Article_.userid,user.getServerid());
            q = b.build();
        }else{
            QueryBuilder b = articleBox.query();
            b.equal(Article_.isFav,true);
            b.equal(Article_.ishistory,false);
            q = b.build();
        }
        q.remove();

        QueryBuilder b = articleBox.query();
        b.equal(Article_.ishistory,true);
        List<Article> list = b.build().find();
        for(Article article : list){
            article.setFav(false);
            article.setUserid(0);
        }
        articleBox.put(list);
        org.greenrobot.eventbus.EventBus.getDefault().post(new SavedArticlesChangedEvent());

    }

    /**
     * A row that is only a favourite is deleted, while a history row is kept with server id reset
     * to 0 and favourite cleared, so it stays in history only.
     */
    public static void removeFavoriteByServerId(long serverId){
        io.objectbox.Box<Article> articleBox = getBoxStore().boxFor(Article.class);
        QueryBuilder b = articleBox.query();
        b.equal(Article_.serverId, serverId);
        b.equal(Article_.isFav, true);

        final Article article = (Article) b.build().findFirst();
        if(article!=null && !article.isIshistory()){
            articleBox.remove(article);
        }
       else if(article!=null){
            article.setServerId(0);
            article.setFav(false);
            articleBox.put(article);
        }
    }


    /**
     * A favourite known to the server is soft-deleted and marked for sync so SyncUserService sends
     * a removal for its server id; one with server id 0 is simply deleted.
     */
    public static void deleteFavoriteByLink (String link){
        io.objectbox.Box<Article> articleBox = getBoxStore().boxFor(Article.class);
        QueryBuilder b = articleBox.query();
        b.equal(Article_.link, link);
        b.equal(Article_.isFav, true);
        final Article article = (Article) b.build().findFirst();

        if(article!=null && article.getServerId()!=0) {
            article.setDeleted(true);
            article.setIssyncRequired(true);
            articleBox.put(article);
            Intent intent = new Intent(ArticleViewer.getInstance(), SyncUserService.class);
            ArticleViewer.getInstance().startService(intent);
        }
        else if(article!=null){
            articleBox.remove(article);
        }
    }

    /**
     * The row survives with its history flag cleared if it has a server id or is still a
     * favourite, otherwise it is deleted; the event is posted even when no row matched.
     */
    public static void  removeFromHistory(final String link){
            final io.objectbox.Box<Article> box = getBoxStore().boxFor(Article.class);
            QueryBuilder builder = box.query();
            builder.equal(Article_.link, link);
            builder.equal(Article_.ishistory, true);
            final Article article = (Article) builder.build().findFirst();

            if(article!=null && (article.getServerId()!=0 || article.isFav()) ) {
                    article.setIshistory(false);
                    box.put(article);
                    Intent intent = new Intent(ArticleViewer.getInstance(), SyncUserService.class);
                    ArticleViewer.getInstance().startService(intent);
            }
            else if(article!=null){
                box.remove(article);
            }

          org.greenrobot.eventbus.EventBus.getDefault().post(new SavedArticlesChangedEvent());

    }


    public static void clearOldHistory(){

        final io.objectbox.Box<Article> articleBox = getBoxStore().boxFor(Article.class);
        // Cutoff is now minus 30 × 86,400 = 2,592,000 seconds, in the same epoch-second units as
        // ArticleHelper.currentUtcEpochSeconds.
        final long currentTime = ArticleHelper.currentUtcEpochSeconds() - (30 * 24 * 60 * 60);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                QueryBuilder builder =
                        articleBox.query();
                builder.equal(Article_.ishistory, true);
                builder.equal(Article_.isFav, false);
                builder.less(Article_.timestamp, currentTime);
                builder.build().remove();
            }

        };
        // drop non-favorite history entries older than 30 days in a background transaction
        getBoxStore().runInTxAsync(runnable, (result, error) -> {

        });
    }


    public static BoxStore getBoxStore() {
        return boxStore;
    }


    /**
     * Tags whose selected field is 0, in ascending sequence order; getAllNewsTags gives the same
     * order without the filter.
     */
    public static List<NewsTag> getNewsTags() {
        QueryBuilder b = getBoxStore().boxFor(NewsTag.class).query();
        b.equal(NewsTag_.selected, 0);
        b.order(NewsTag_.sequence);
        List<NewsTag> newsTags = b.build().find();
        return newsTags;
    }

    /**
     * With history false, returns favourites that are not soft-deleted; with true, every history
     * row whether favourite or not; both newest timestamp first.
     */
    public static List<Article> getArticles(boolean history) {
        io.objectbox.Box<Article> articleBox = getBoxStore().boxFor(Article.class);
        QueryBuilder b;
        if(!history){
             b = articleBox.query();
             b.equal(Article_.isFav, true);
             b.equal(Article_.isDeleted, false);
        }
        else{
           b  =articleBox.query();
            b.equal(Article_.ishistory, true);
        }
        b.orderDesc(Article_.timestamp);
        List<Article> list = b.build().find();
        return list;
    }

    public static List<NewsTag> getAllNewsTags() {
        QueryBuilder b = getBoxStore().boxFor(NewsTag.class).query();
        b.order(NewsTag_.sequence);
        List<NewsTag> newsTags = b.build().find();
        return newsTags;
    }

    /**
     * Includes soft-deleted favourites, since deletion keeps the favourite flag; SyncUserService
     * splits them into uploads and removals.
     */
    public static List<Article> getUnsyncedArticles(){
        QueryBuilder b = getBoxStore().boxFor(Article.class).query();
        b.equal(Article_.issyncRequired, true);
        b.equal(Article_.isFav, true);
        return b.build().find();
    }

    /**
     * Same selection and ordering as getNewsTags, for video tags.
     */
    public static List<VideoTag> getVideoTags() {
        QueryBuilder b = getBoxStore().boxFor(VideoTag.class).query();
        b.equal(VideoTag_.selected, 0);
        b.order(VideoTag_.sequence);
        List<VideoTag> tags = b.build().find();
        return tags;
    }

    public static List<VideoTag> getAllVideoTags() {
        QueryBuilder b = getBoxStore().boxFor(VideoTag.class).query();
        b.order(VideoTag_.sequence);
        List<VideoTag> tags = b.build().find();
        return tags;
    }

    /**
     * Uses the application context so the store does not keep the caller's activity.
     */
    public static void initBoxStore(Context context){
        io.objectbox.BoxStoreBuilder builder = MyObjectBox.builder();
        builder.androidContext(context.getApplicationContext());
        boxStore = builder.build();
    }

    /**
     * Articles are matched by link; an existing row keeps its own fields but takes the caller's
     * favourite and history flags and timestamp, and is marked for sync and undeleted.
     */
    public static void upsertArticle(Article article){
        io.objectbox.Box<Article> articleBox = getBoxStore().boxFor(Article.class);
        QueryBuilder b = articleBox.query();
        b.equal(Article_.link, article.getLink());
        Article existing = (Article) b.build().findFirst();
        long id;
        if(existing!=null){
            existing.setTimestamp(article.getTimestamp());
            existing.setIssyncRequired(true);
            existing.setDeleted(false);
            existing.setIshistory(article.isIshistory());
            existing.setFav(article.isFav());
            id = articleBox.put(existing);
        }
        else {
            article.setIssyncRequired(true);
            article.setDeleted(false);
            id = articleBox.put(article);
        }
        // The caller's object receives the stored row id even when an existing row was the one
        // updated.
        article.setId(id);
    // Sync starts only for a signed-in Firebase user; otherwise the row stays sync-required for a
    // later pass.
    if(FirebaseAuth.getInstance().getCurrentUser()!=null){
        Intent intent = new Intent(ArticleViewer.getInstance(), SyncUserService.class);
        ArticleViewer.getInstance().startService(intent);
        }
    }

    /**
     * An existing row with the same link gets the favourite flag, new timestamp and sync-required,
     * keeping its history flag, which is also copied onto the caller's object. A new article is
     * stored as passed, so its favourite flag is whatever the caller set.
     */
    public static void saveFavoriteArticle(Article article) {
        io.objectbox.Box<Article> articleBox = getBoxStore().boxFor(Article.class);
        QueryBuilder b = articleBox.query();
        b.equal(Article_.link, article.getLink());
        Article existing = (Article) b.build().findFirst();
        long id;
        if(existing!=null){
            existing.setFav(true);
            existing.setIssyncRequired(true);
            existing.setDeleted(false);
            existing.setTimestamp(article.getTimestamp());
            article.setIshistory(existing.isIshistory());
            id = articleBox.put(existing);
        }
        else {
            article.setIssyncRequired(true);
            article.setDeleted(false);
            id = articleBox.put(article);
        }
        article.setId(id);
        if(FirebaseAuth.getInstance().getCurrentUser()!=null){
            Intent intent = new Intent(ArticleViewer.getInstance(), SyncUserService.class);
            ArticleViewer.getInstance().startService(intent);
        }
    }


    /**
     * Stores articles as given: no lookup by link, no sync flags, no service start.
     */
    public static void putArticles(List<Article> articles){
        io.objectbox.Box<Article> articleBox = getBoxStore().boxFor(Article.class);
        articleBox.put(articles);
    }

    public static void putArticle(Article article){
        io.objectbox.Box<Article> articleBox = getBoxStore().boxFor(Article.class);
        articleBox.put(article);
    }

    /**
     * Null link gives false without a query; otherwise true when any row with that link is a
     * favourite, soft-deleted or not.
     */
    public static boolean isFavorited(String link) {
        if(link == null){
            return false;
        }
        QueryBuilder b = getBoxStore().boxFor(Article.class).query();
        b.equal(Article_.link, link);
        b.equal(Article_.isFav,true);
        return b.build().count()>0 ? true:false;
    }
}
