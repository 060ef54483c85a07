package com.midania.articleviewer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.TestBackend;
import com.midania.articleviewer.activity.NewsDetailActivity;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.utils.AppIntents;
import com.midania.articleviewer.utils.ArticleStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.BackendServer;

/** A link copied (ClipboardService) or shared (AppIntents) is saved by AddArticleService. */
@RunWith(RobolectricTestRunner.class)
public class AddArticleServiceTest {
    @After
    public void closeStore() {
        ArticleStore.getBoxStore().close();
    }

    /** Runs the AddArticleService the app has just started, until its notification is posted. */
    private static Notification runAddArticleService() throws InterruptedException {
        Intent intent = shadowOf(ArticleViewer.getInstance()).getNextStartedService();
        assertEquals(AddArticleService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(AddArticleService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) ArticleViewer.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.await(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> n.contentIntent != null));
        return shadowOf(manager).getAllNotifications().stream().filter(n -> n.contentIntent != null).findFirst().get();
    }

    @Test
    public void copiedLinkIsSavedWithItsReadableContent() throws Exception {
        BackendServer server = TestBackend.startApp();
        String link = server.getBaseUrl() + "/articles/monsoon-early.html";
        Robolectric.buildService(ClipboardService.class).create();
        ClipboardManager clipboard = (ClipboardManager) ArticleViewer.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));

        Notification notification = runAddArticleService();
        Article article = ArticleStore.getArticleByLink(link);
        assertTrue(article.isFav() && article.isIshistory());
        assertEquals("Monsoon reaches the southern coast two days early", article.getTitle());
        assertTrue(article.getContent().contains("two days ahead of its usual date"));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(link, ((com.midania.articleviewer.models.Notification) open.getSerializableExtra("notification")).getLink());
        ShadowWindowManagerImpl windows = Shadow.extract(ArticleViewer.getInstance().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().stream().map(v -> (TextView) v.findViewById(com.google.android.material.R.id.snackbar_text))
                .anyMatch(text -> text != null && text.getText().toString().equals("Article Saved")));
    }

    @Test
    public void sharedLinkAlreadyStoredBecomesAFavourite() throws Exception {
        BackendServer server = TestBackend.startApp();
        Article read = new Article();
        read.setLink(server.getBaseUrl() + "/articles/riverfront-metro.html");
        read.setTitle("City council approves new riverfront metro line");
        read.setThumbnail(server.getBaseUrl() + "/img/metro-line.png");
        read.setIcon(server.getBaseUrl() + "/img/icon-metro.png");
        read.setIshistory(true);
        ArticleStore.putArticle(read);

        AppIntents.startAddArticleService(read.getLink());
        runAddArticleService();
        Article stored = ArticleStore.getArticleByLink(read.getLink());
        assertEquals(read.getId(), stored.getId());
        assertTrue(stored.isFav() && stored.isIshistory());
    }
}
