/*
 * Runs one background sync pass, but only when a network is available and a Firebase user is
 * signed in. It pushes the local user if it is not yet synced, fetches that user's favourites once
 * and records the fetch in ObjectBox. It then sends each sync-pending favourite from ArticleStore:
 * normal rows go up tagged with the user's server id, and soft-deleted rows are removed by their
 * server id. Pending reports are submitted last, even when no local user record was found.
 */
package com.midania.articleviewer.service;

import android.app.IntentService;
import android.content.Intent;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.api.NewsPostApi;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Report;
import com.midania.articleviewer.models.User;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ArticleStore;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

public class SyncUserService extends IntentService {

    NewsPostApi newsPostApi;
    /**
     * The API client is taken from the application singleton at construction, so the application
     * must be initialised before the service is created.
     */
    public SyncUserService() {
        super("SyncUserService");
        newsPostApi = ArticleViewer.getInstance().getNewsPostApi();
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (ArticleHelper.isNetworkConnected()) {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser != null) {
                User user = User.getUser(firebaseUser);
                if (user != null && !user.isSynced()) {
                    newsPostApi.syncUser(user);
                }
                if (user!=null){
                    // A server id of 0 means the held copy has none yet; re-reading picks up any
                    // id stored since the first read, before the id is used for favourites.
                    if(user.getServerid()==0L){
                        user =  User.getUser(firebaseUser);
                    }

                    if(!user.isIsfavoritesFeched()){
                        newsPostApi.loadFavorites(user.getServerid());
                        io.objectbox.Box<User> userBox = ArticleStore.getBoxStore().boxFor(User.class);
                        user.setIsfavoritesFeched(true);
                        userBox.put(user);
                    }
                    List<Article> list = ArticleStore.getUnsyncedArticles();
                    for(Article article:list){
                        if(!article.isDeleted()) {
                            article.setUserid(user.getServerid());
                            newsPostApi.syncFavorite(article);
                        }
                        else{
                            newsPostApi.removeFavorite(article.getServerId());
                        }
                    }
                }
                List<Report> list = Report.get();
                if(list.size()>0){
                    for(Report report : list){
                        newsPostApi.submitReport(report);
                    }
                }
            }
        }
    }
}
