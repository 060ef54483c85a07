/*
 * Checks that a link reaching AddArticleService, either copied to the clipboard while
 * ClipboardService watches it or handed over through AppIntents, is stored as an article that is
 * both a favourite and history, and that a link with no readable page stores nothing. Each test
 * starts the app against a local BackendServer through TestBackend.startApp. Robolectric only
 * records service starts, so the tests take the queued intent and drive the service by hand. The
 * shared helper runAddArticleService does this and waits for the notification that opens the saved
 * article.
 */
package com.midania.articleviewer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.midania.articleviewer.activity.SettingsActivity;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.utils.AppIntents;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ArticleStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.BackendServer;

/** A link copied (ClipboardService) or shared (AppIntents) is saved by AddArticleService. */
@RunWith(RobolectricTestRunner.class)
public class AddArticleServiceTest {
    @After
    public void closeStore() {
        // Runs after every test, failed ones included, so the store the app opened at start does
        // not stay open into the next test.
        ArticleStore.getBoxStore().close();
    }

    /** Runs the AddArticleService the app has just started, until its notification is posted. */
    public static Notification runAddArticleService() throws InterruptedException {
        // getNextStartedService removes the oldest recorded start, so calling this helper once
        // consumes exactly one queued service intent.
        Intent intent = shadowOf(ArticleViewer.getInstance()).getNextStartedService();
        assertEquals(AddArticleService.class.getName(), intent.getComponent().getClassName());
        // create runs onCreate and startCommand(0, 1) runs onStartCommand with flags 0 and start
        // id 1 on the test thread; the work it begins may finish later, hence the wait below.
        Robolectric.buildService(AddArticleService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) ArticleViewer.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only notifications carrying a content intent count, so the wait ends once one that opens
        // something has been posted and any other notification is ignored.
        TestBackend.await(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> n.contentIntent != null));
        return shadowOf(manager).getAllNotifications().stream().filter(n -> n.contentIntent != null).findFirst().get();
    }

    /** Switches Settings' "Save copied links" and returns the ClipboardService intent the app starts or stops. */
    private static Intent switchCopyLink(SettingsActivity settings) {
        // Settings is expected to hold its SettingsFragment as the first fragment of the support
        // fragment manager.
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().getFragments().get(0);
        fragment.findPreference("copy_link").performClick();
        Intent started = shadowOf(ArticleViewer.getInstance()).getNextStartedService();
        // Switching saving on records a start and switching it off records a stop, so the started
        // list is read first and the stopped list otherwise, giving the caller one intent either
        // way.
        return started != null ? started : shadowOf(ArticleViewer.getInstance()).getNextStoppedService();
    }

    @Test
    public void copiedLinkIsSavedWithItsReadableContentWhileTheSettingIsOn() throws Exception {
        BackendServer server = TestBackend.startApp();
        String link = server.getBaseUrl() + "/articles/monsoon-early.html";
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The first click is expected to switch saving on; the intent it yields is used to build
        // the ClipboardService below.
        Intent clipboardService = switchCopyLink(settings);
        assertEquals(ClipboardService.class.getName(), clipboardService.getComponent().getClassName());
        // Only onCreate is run; the clipboard changes below are expected to reach what the service
        // sets up there.
        ServiceController<ClipboardService> running = Robolectric.buildService(ClipboardService.class, clipboardService).create();
        ClipboardManager clipboard = (ClipboardManager) ArticleViewer.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "not a link"));
        // peekNextStartedService does not consume the queue, so this only proves that plain text
        // without a link started nothing.
        assertNull(shadowOf(ArticleViewer.getInstance()).peekNextStartedService());
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));

        // The link clip must have queued AddArticleService, which runAddArticleService takes and
        // runs.
        Notification notification = runAddArticleService();
        Article article = ArticleStore.getArticleByLink(link);
        assertTrue(article.isFav() && article.isIshistory());
        // Title and body match the page the backend serves, so the service fetched and read the
        // linked page rather than only storing the link.
        assertEquals("Monsoon reaches the southern coast two days early", article.getTitle());
        assertTrue(article.getContent().contains("two days ahead of its usual date"));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The extra is the app's own serializable Notification model, not the Android class of the
        // same name, hence the full name.
        assertEquals(link, ((com.midania.articleviewer.models.Notification) open.getSerializableExtra("notification")).getLink());
        // A Snackbar is attached to the window manager's views, so each root view is searched for
        // the snackbar text view.
        ShadowWindowManagerImpl windows = Shadow.extract(ArticleViewer.getInstance().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().stream().map(v -> (TextView) v.findViewById(com.google.android.material.R.id.snackbar_text))
                .anyMatch(text -> text != null && text.getText().toString().equals("Article Saved")));

        // The second click switches saving off; the recorded stop intent still names
        // ClipboardService.
        assertEquals(ClipboardService.class.getName(), switchCopyLink(settings).getComponent().getClassName());
        // With the service destroyed, copying another link must start nothing, as the next lines
        // check.
        running.destroy();
        clipboard.setPrimaryClip(ClipData.newPlainText("link", server.getBaseUrl() + "/articles/riverfront-metro.html"));
        assertNull(shadowOf(ArticleViewer.getInstance()).peekNextStartedService());
    }

    @Test
    public void sharedLinkAlreadyStoredBecomesAFavourite() throws Exception {
        BackendServer server = TestBackend.startApp();
        // An article read earlier: history only, not yet a favourite, already stored under this
        // link.
        Article read = new Article();
        read.setLink(server.getBaseUrl() + "/articles/riverfront-metro.html");
        read.setTitle("City council approves new riverfront metro line");
        read.setThumbnail(server.getBaseUrl() + "/img/metro-line.png");
        read.setIcon(server.getBaseUrl() + "/img/icon-metro.png");
        read.setIshistory(true);
        read.setTimestamp(ArticleHelper.currentUtcEpochSeconds());
        ArticleStore.putArticle(read);

        AppIntents.startAddArticleService(read.getLink());
        runAddArticleService();
        Article stored = ArticleStore.getArticleByLink(read.getLink());
        // Same id means sharing the link updated the existing row instead of adding a second one.
        assertEquals(read.getId(), stored.getId());
        assertTrue(stored.isFav() && stored.isIshistory());
    }

    @Test
    public void aLinkWithNoReadableArticleIsNotSavedAndTheServiceStops() throws Exception {
        String link = TestBackend.startApp().getBaseUrl() + "/articles/no-such-page.html";
        AppIntents.startAddArticleService(link);
        // This test runs the service directly rather than through runAddArticleService, since no
        // notification is expected to wait for.
        Intent intent = shadowOf(ArticleViewer.getInstance()).getNextStartedService();
        AddArticleService service = Robolectric.buildService(AddArticleService.class, intent).create().startCommand(0, 1).get();
        // The service calls stopSelf when it gives up; waiting for that means its work is over
        // before the store is checked.
        TestBackend.await(() -> shadowOf(service).isStoppedBySelf());
        assertNull(ArticleStore.getArticleByLink(link));
    }
}
