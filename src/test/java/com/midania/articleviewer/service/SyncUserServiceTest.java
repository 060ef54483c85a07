/*
 * Checks that SyncUserService sends local account state to the backend: it registers the signed-in
 * user, uploads new favourites, removes deleted ones on both sides, sends stored reports, and
 * handles a link that is favourited, removed and favourited again. The tests run the IntentService
 * by calling onHandleIntent on the test thread, either with the intent the store queued or with a
 * plain one built by sync. favourite builds a favourite with a given server id, where 0 marks one
 * the server does not know yet.
 */
package com.midania.articleviewer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.TestBackend;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Report;
import com.midania.articleviewer.models.User;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ArticleStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SyncUserServiceTest {
    @After
    public void closeStore() {
        // Closes the store the app opened so each test begins with a fresh app start.
        ArticleStore.getBoxStore().close();
    }

    private static Article favourite(String link, long serverId) {
        Article article = new Article();
        article.setLink(link);
        article.setTitle("Title of " + link);
        article.setFav(true);
        article.setServerId(serverId);
        return article;
    }

    @Test
    public void signedInUserFavouriteDeletionAndReportReachTheServer() throws Exception {
        BackendServer server = TestBackend.startApp();
        String favLink = server.getBaseUrl() + "/articles/sync-fav.html", goneLink = server.getBaseUrl() + "/articles/sync-gone.html";
        JsonObject gone = new JsonObject();
        // The same favourite exists on the server and locally with server id 9001, as if synced
        // before this test.
        gone.addProperty("serverId", 9001);
        gone.addProperty("link", goneLink);
        server.getFavorites().add(gone);
        ArticleStore.putArticle(favourite(goneLink, 9001));

        FirebaseAuth.getInstance().signInForStandIn("sync@example.org", "Sync Reader", "password");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Stores the signed-in user locally and asks for a sync, which queues SyncUserService.
        User.insertUserandSync(FirebaseAuth.getInstance().getCurrentUser());
        // A new favourite with server id 0 must be uploaded and given a server id.
        ArticleStore.saveFavoriteArticle(favourite(favLink, 0));
        // This favourite has a server id, so its deletion has to reach the server as well as the
        // local store.
        ArticleStore.deleteFavoriteByLink(goneLink);
        Report report = new Report();
        report.setReason("sync test report");
        Report.insert(report);

        // the service as the store started it
        TestBackend.await(() -> User.getUser() != null);
        Intent intent = shadowOf(ArticleViewer.getInstance()).getNextStartedService();
        assertEquals(SyncUserService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(SyncUserService.class, intent).create().get().onHandleIntent(intent);

        User user = User.getUser();
        // After one run the user is synced, has its favourites fetched and holds the id the server
        // gave it.
        assertTrue(user.isSynced() && user.isIsfavoritesFeched() && user.getServerid() != 0);
        assertTrue(server.getUsers().stream().anyMatch(u -> u.get("firebaseid").getAsString().equals(uid)
                && u.get("id").getAsLong() == user.getServerid()));
        Article fav = ArticleStore.getArticleByLink(favLink);
        // The uploaded favourite got its server id and is no longer marked as needing sync.
        assertTrue(fav.getServerId() != 0 && !fav.isIssyncRequired());
        assertTrue(server.getFavorites().stream().anyMatch(a -> a.get("link").getAsString().equals(favLink)
                && a.get("userid").getAsLong() == user.getServerid() && a.get("serverId").getAsLong() == fav.getServerId()));
        // The deleted favourite is gone on both sides after the run.
        assertFalse(server.getFavorites().stream().anyMatch(a -> a.get("link").getAsString().equals(goneLink)));
        assertNull(ArticleStore.getArticleByLink(goneLink));
        assertTrue(server.getReports().stream().anyMatch(r -> r.get("reason").getAsString().equals("sync test report")));
        // Reports already sent are removed from the local store.
        assertTrue(Report.get().isEmpty());
    }

    private static void sync() {
        Intent intent = new Intent(ArticleViewer.getInstance(), SyncUserService.class);
        // A plain intent to the service; start intents the store queued are left unread.
        Robolectric.buildIntentService(SyncUserService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void historyArticleFavouritedRemovedAndSavedAgainIsAFavouriteOnTheServerAgain() throws Exception {
        BackendServer server = TestBackend.startApp();
        String link = server.getBaseUrl() + "/articles/sync-again.html";
        FirebaseAuth.getInstance().signInForStandIn("again@example.org", "Again Reader", "password");
        User.insertUserandSync(FirebaseAuth.getInstance().getCurrentUser());
        // The row starts as history only, not a favourite.
        Article read = favourite(link, 0);
        read.setFav(false);
        read.setIshistory(true);
        read.setTimestamp(ArticleHelper.currentUtcEpochSeconds());
        ArticleStore.upsertArticle(read);
        // Favouriting the same link merges into the existing history row.
        ArticleStore.saveFavoriteArticle(favourite(link, 0));
        sync();
        ArticleStore.deleteFavoriteByLink(link);
        // Syncing the removal deletes the favourite on the server, as the next line checks.
        sync();
        assertFalse(server.getFavorites().stream().anyMatch(a -> a.get("link").getAsString().equals(link)));

        ArticleStore.saveFavoriteArticle(favourite(link, 0));
        sync();
        // After the second favourite and sync, the link is a favourite again both locally and on
        // the server, so a favourite removed on the server can be added back.
        assertTrue(ArticleStore.getArticles(false).stream().anyMatch(a -> a.getLink().equals(link)));
        assertTrue(server.getFavorites().stream().anyMatch(a -> a.get("link").getAsString().equals(link)));
    }
}
