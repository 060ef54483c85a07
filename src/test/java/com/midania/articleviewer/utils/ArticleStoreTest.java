/*
 * Exercises ArticleStore and the model helpers that write to the same box store, with no backend
 * involved: app prefs, favourites and history sharing one row per link, history trimming, sync
 * bookkeeping, notifications, config tags and languages, reports and the user. Each test uses the
 * store the app opened at start and closes it afterwards. article builds a row with two image
 * links so a list field is checked across a write and read, and links reduces a result to its
 * links in order so order checks are plain list comparisons.
 */
package com.midania.articleviewer.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.models.AppConfigs;
import com.midania.articleviewer.models.AppPrefs;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Lang;
import com.midania.articleviewer.models.NewsTag;
import com.midania.articleviewer.models.Notification;
import com.midania.articleviewer.models.Report;
import com.midania.articleviewer.models.User;
import com.midania.articleviewer.models.VideoTag;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store as the app opens it (ArticleViewer -> SdkInitializer -> ArticleStore.initBoxStore): real
 * ObjectBox on x86_64, the in-memory stand-in of stubs/objectbox elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleStoreTest {
    /**
     * NOW is read once when the class loads; DAY is in seconds to match the epoch-second
     * timestamps.
     */
    private static final long NOW = ArticleHelper.currentUtcEpochSeconds(), DAY = 24 * 60 * 60;

    @After
    public void closeStore() {
        ArticleStore.getBoxStore().close();
    }

    private static Article article(String link, long timestamp, boolean history) {
        Article article = new Article();
        article.setLink(link);
        article.setTitle("Title of " + link);
        article.setTimestamp(timestamp);
        article.setIshistory(history);
        article.setImages(Arrays.asList("https://img.example/1.jpg", "https://img.example/2.jpg"));
        return article;
    }

    private static List<String> links(List<Article> articles) {
        List<String> links = new ArrayList<>();
        for (Article article : articles) links.add(article.getLink());
        return links;
    }

    @Test
    public void appPrefsFlagsSurviveARereadFromTheStore() {
        AppPrefs.getAppPrefs().setCategoriesUpdate(true);
        AppPrefs.getAppPrefs().setConfigsUpdated(true);
        // Clearing the app's cached prefs makes the next getAppPrefs read them back from the
        // store.
        ArticleViewer.getInstance().setAppPrefs(null);
        AppPrefs reread = AppPrefs.getAppPrefs();
        // Flags never set keep their default, here Cbn stays false.
        assertTrue(reread.isCategoriesUpdate() && reread.isConfigsUpdated() && !reread.isCbn());
        // Setters update one stored row rather than adding one per change.
        assertEquals(1, ArticleStore.getBoxStore().boxFor(AppPrefs.class).getAll().size());
    }

    @Test
    public void favouriteIsSavedListedAndDeletedByLink() {
        Article fav = article("https://news.example/a", NOW, false);
        fav.setFav(true);
        ArticleStore.saveFavoriteArticle(fav);
        // Saving assigns the store id to the object passed in.
        assertTrue(fav.getId() != 0);
        // A link differing only in the case of its host still matches.
        assertTrue(ArticleStore.isFavorited("https://NEWS.example/a"));
        // getArticles(false) lists favourites and getArticles(true) lists history.
        Article stored = ArticleStore.getArticles(false).get(0);
        assertEquals("Title of https://news.example/a", stored.getTitle());
        // The image list survives the write and read unchanged.
        assertEquals(fav.getImages(), stored.getImages());

        // unknown to the server (serverId 0): removed at once
        ArticleStore.deleteFavoriteByLink("https://news.example/a");
        assertFalse(ArticleStore.isFavorited("https://news.example/a"));
        assertNull(ArticleStore.getArticleByLink("https://news.example/a"));
    }

    @Test
    public void historyKeepsOneRowPerLinkNewestFirstAndDropsOldRows() throws InterruptedException {
        ArticleStore.upsertArticle(article("https://news.example/a", NOW - 3 * DAY, true));
        ArticleStore.upsertArticle(article("https://news.example/b", NOW - 2 * DAY, true));
        // Upserting the same link again keeps one row and moves its timestamp to a day ago, so a
        // (one day old) now lists before b (two days old).
        ArticleStore.upsertArticle(article("https://news.example/a", NOW - DAY, true));
        assertEquals(Arrays.asList("https://news.example/a", "https://news.example/b"), links(ArticleStore.getArticles(true)));

        ArticleStore.removeFromHistory("https://news.example/b");
        assertEquals(Arrays.asList("https://news.example/a"), links(ArticleStore.getArticles(true)));

        // A 31-day-old history row is old enough for clearOldHistory to drop.
        ArticleStore.upsertArticle(article("https://news.example/old", NOW - 31 * DAY, true));
        // Older still, but a favourite, so the trim must keep it.
        Article oldFav = article("https://news.example/old-fav", NOW - 40 * DAY, true);
        oldFav.setFav(true);
        ArticleStore.putArticle(oldFav);
        ArticleStore.clearOldHistory();
        // The trim finishes asynchronously; this polls up to 250 times 20 ms, about five seconds,
        // until history shrinks to two rows.
        for (int i = 0; i < 250 && ArticleStore.getArticles(true).size() > 2; i++) Thread.sleep(20);
        // Newest first: a at one day old, then old-fav at forty days.
        assertEquals(Arrays.asList("https://news.example/a", "https://news.example/old-fav"), links(ArticleStore.getArticles(true)));
    }

    @Test
    public void favouriteAndHistoryShareOneRow() {
        ArticleStore.upsertArticle(article("https://news.example/a", NOW - DAY, true));
        Article fav = article("https://news.example/a", NOW, false);
        fav.setFav(true);
        ArticleStore.saveFavoriteArticle(fav);
        // Saving a favourite onto an existing history row marks the object passed in as history
        // too.
        assertTrue(fav.isIshistory());
        assertEquals(1, ArticleStore.getBoxStore().boxFor(Article.class).getAll().size());
        // With one shared row, history and favourites list the same link.
        assertEquals(links(ArticleStore.getArticles(true)), links(ArticleStore.getArticles(false)));
    }

    @Test
    public void unsyncedArticlesAreFavouritesWaitingForTheServer() {
        ArticleStore.upsertArticle(article("https://news.example/history", NOW, true));
        Article fav = article("https://news.example/fav", NOW, false);
        fav.setFav(true);
        ArticleStore.saveFavoriteArticle(fav);
        Article deleted = article("https://news.example/deleted", NOW, false);
        deleted.setFav(true);
        deleted.setServerId(7);
        deleted.setDeleted(true);
        deleted.setIssyncRequired(true);
        ArticleStore.putArticle(deleted);

        // Unsynced means favourites the server has not seen (server id 0) plus deletions waiting
        // to be sent; the history-only row is not among them.
        assertEquals(Arrays.asList("https://news.example/fav", "https://news.example/deleted"), links(ArticleStore.getUnsyncedArticles()));
        // A favourite flagged deleted no longer shows in the favourites list.
        assertEquals(Arrays.asList("https://news.example/fav"), links(ArticleStore.getArticles(false)));
        // the server took the favourite: it is dropped by its server id
        ArticleStore.removeFavoriteByServerId(7);
        assertNull(ArticleStore.getArticleByLink("https://news.example/deleted"));
    }

    @Test
    public void notificationsGoWithTheirArticlesLink() {
        Box<Notification> notifications = ArticleStore.getBoxStore().boxFor(Notification.class);
        Notification notification = new Notification();
        notification.setLink("https://news.example/a");
        notification.setDate("2024-05-01 10:00:00");
        notification.setTimestamp(NOW);
        notifications.put(notification);
        assertEquals("2024-05-01 10:00:00", notifications.getAll().get(0).getDate());
        // Notification.delete takes an article and removes the notifications that share its link.
        Notification.delete(article("https://news.example/a", NOW, false));
        assertTrue(notifications.getAll().isEmpty());
    }

    private static NewsTag newsTag(long id, int sequence, int selected) {
        NewsTag tag = new NewsTag();
        tag.setId(id);
        tag.setTag("tag" + id);
        tag.setSequence(sequence);
        tag.setSelected(selected);
        return tag;
    }

    @Test
    public void configsReplaceTagsAndLanguages() {
        AppConfigs.insertNewsTags(Arrays.asList(newsTag(1, 1, 0), newsTag(2, 2, 0)));
        // The second insert replaces the first set, leaving tags 3, 4 and 5.
        AppConfigs.insertNewsTags(Arrays.asList(newsTag(3, 3, 0), newsTag(4, 1, 1), newsTag(5, 2, 0)));
        List<String> tags = new ArrayList<>();
        for (NewsTag tag : ArticleStore.getNewsTags()) tags.add(tag.getTag());
        // Listed tags exclude tag4, whose selected value is 1, and follow sequence order: tag5 (2)
        // before tag3 (3).
        assertEquals(Arrays.asList("tag5", "tag3"), tags);
        assertEquals(3, ArticleStore.getAllNewsTags().size());

        VideoTag video = new VideoTag();
        video.setId(9);
        video.setTag("video");
        AppConfigs.insertVideoTags(Arrays.asList(video));
        assertEquals("video", ArticleStore.getVideoTags().get(0).getTag());

        Lang en = new Lang(), hi = new Lang();
        en.setId(1);
        en.setCode("en");
        en.setLanguage("English");
        hi.setId(2);
        hi.setCode("hi");
        hi.setLanguage("Hindi");
        AppConfigs.insertLangs(Arrays.asList(en));
        // Languages are replaced too, so en appears once after being inserted twice.
        AppConfigs.insertLangs(Arrays.asList(en, hi));
        // Titles and codes come back in the order of the list inserted.
        assertArrayEquals(new String[]{"English", "Hindi"}, AppConfigs.getAppLangsTitles());
        assertArrayEquals(new String[]{"en", "hi"}, AppConfigs.getAppLangsValues());
    }

    @Test
    public void reportsAreKeptUntilDeleted() {
        Report report = new Report();
        report.setArticleid(12);
        report.setReason("spam");
        Report.insert(report);
        assertEquals("spam", Report.get().get(0).getReason());
        Report.delete(Report.get().get(0));
        assertTrue(Report.get().isEmpty());
    }

    @Test
    public void userIsOnePerFirebaseIdAndDeletingItResetsItsArticles() {
        FirebaseAuth.getInstance().signInForStandIn("reader@example.org", "Reader", "password");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Box<User> users = ArticleStore.getBoxStore().boxFor(User.class);
        User user = new User();
        user.setFirebaseid(uid);
        users.put(user);
        User twin = new User();
        twin.setFirebaseid(uid);
        // The firebase id is unique in the user box, so a second user with the same id is refused
        // with an exception.
        assertThrows(RuntimeException.class, () -> users.put(twin));

        user.setServerid(42);
        // markSynced writes the user, so getUser reads back the synced flag and server id 42.
        User.markSynced(user);
        assertTrue(User.getUser().isSynced());
        assertEquals(42, User.getUser().getServerid());

        Article fav = article("https://news.example/fav", NOW, false), read = article("https://news.example/read", NOW, true);
        fav.setFav(true);
        fav.setUserid(42);
        read.setFav(true);
        read.setUserid(42);
        ArticleStore.putArticles(Arrays.asList(fav, read));
        // Deleting the user removes a favourite-only row but keeps a row that is also history,
        // clearing only its favourite flag.
        User.deleteUser(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(User.getUser());
        assertNull(ArticleStore.getArticleByLink("https://news.example/fav"));
        assertFalse(ArticleStore.getArticleByLink("https://news.example/read").isFav());
    }

    @Test
    public void favouriteUpsertedAsHistoryIsListedInHistory() {
        Article fav = article("https://news.example/a", NOW - DAY, false);
        fav.setFav(true);
        ArticleStore.saveFavoriteArticle(fav);
        Article read = article("https://news.example/a", NOW, true);
        read.setFav(true);
        // Upserting as history a link already saved as favourite keeps it a favourite and adds it
        // to history.
        ArticleStore.upsertArticle(read);
        assertEquals(Arrays.asList("https://news.example/a"), links(ArticleStore.getArticles(true)));
        assertTrue(ArticleStore.isFavorited("https://news.example/a"));
    }
}
