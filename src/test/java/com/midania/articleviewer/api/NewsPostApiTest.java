/*
 * Calls the app's NewsPostApi and ApiClient against the backend that TestBackend starts, and
 * checks what configs, favourites, suggestions, trending searches and a direct news fetch leave in
 * the store or hand to listeners. Before each test the app is started and the API is taken from
 * ArticleViewer. After each test the configs and rss errors are reset and the article store is
 * closed. Listener answers are caught in AtomicReferences or lists and polled with
 * TestBackend.await.
 */
package com.midania.articleviewer.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.TestBackend;
import com.midania.articleviewer.models.AppConfigs;
import com.midania.articleviewer.models.AppPrefs;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.CompleteSuggestion;
import com.midania.articleviewer.models.Item;
import com.midania.articleviewer.models.NewsTag;
import com.midania.articleviewer.models.TopLevel;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ArticleStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** NewsPostApi against the stand-in backend, as the app makes it at start. */
@RunWith(RobolectricTestRunner.class)
public class NewsPostApiTest {
    private BackendServer server;
    private NewsPostApi api;

    @Before
    public void startApp() throws Exception {
        server = TestBackend.startApp();
        api = ArticleViewer.getInstance().getNewsPostApi();
    }

    @After
    public void closeStore() {
        server.setError("configs", 0);
        server.setError("rss", 0);
        ArticleStore.getBoxStore().close();
    }

    /** Answers "loaded" or "failed:<offline>". */
    private String loadConfigs() throws InterruptedException {
        // Stays null until either callback runs, which is what the await below waits for.
        AtomicReference<String> result = new AtomicReference<>();
        api.loadConfigs(new NewsPostApi.ConfigListener() {
            @Override
            public void onConfigLoaded() {
                result.set("loaded");
            }

            @Override
            public void onConfigFailed(boolean offline) {
                result.set("failed:" + offline);
            }
        });
        TestBackend.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void configsStoreTagsAndLanguagesAndAServerErrorFails() throws Exception {
        assertEquals("loaded", loadConfigs());
        List<String> tags = new ArrayList<>();
        for (NewsTag tag : ArticleStore.getNewsTags()) tags.add(tag.getTag());
        // Tags come back in the order the store keeps them.
        assertEquals(Arrays.asList("foryou", "world", "technology", "sports"), tags);
        assertEquals("science", ArticleStore.getVideoTags().get(1).getTag());
        assertArrayEquals(new String[]{"en", "hi", "ta"}, AppConfigs.getAppLangsValues());
        // Loading configs sets the categories-update flag.
        assertTrue(AppPrefs.getAppPrefs().isCategoriesUpdate());

        server.setError("configs", 500);
        // A 500 counts as a failure with offline false.
        assertEquals("failed:false", loadConfigs());
    }

    @Test
    public void favouritesOfTheUserAreStoredOnTheirHistoryRows() {
        Article read = new Article();
        read.setLink(server.getBaseUrl() + "/articles/read.html");
        // A history row for read.html exists before the favourites load.
        read.setIshistory(true);
        read.setTimestamp(ArticleHelper.currentUtcEpochSeconds());
        ArticleStore.putArticle(read);
        for (String name : new String[]{"read", "other"}) {
            JsonObject fav = new JsonObject();
            fav.addProperty("userid", 321);
            // serverId is the name's length, so \"read\" gets 4 and \"other\" gets 5; the check
            // for 4 below depends on this.
            fav.addProperty("serverId", name.length());
            fav.addProperty("title", name);
            fav.addProperty("link", server.getBaseUrl() + "/articles/" + name + ".html");
            server.getFavorites().add(fav);
        }

        // The store is checked right after this call, with no await.
        api.loadFavorites(321);
        List<Article> stored = ArticleStore.getArticles(false);
        // Two rows, not three: the favourite for read.html went onto the existing history row.
        assertEquals(2, stored.size());
        Article first = ArticleStore.getArticleByLink(read.getLink());
        // Same id, so that row was updated rather than replaced.
        assertEquals(read.getId(), first.getId());
        assertTrue(first.isIshistory() && first.isFav() && first.getUserid() == 321 && first.getServerId() == 4);
        assertEquals("other", ArticleStore.getArticleByLink(server.getBaseUrl() + "/articles/other.html").getTitle());
    }

    @Test
    public void suggestionsAndTrendingSearchesReachTheirListeners() throws Exception {
        AtomicReference<TopLevel> suggestions = new AtomicReference<>();
        AtomicReference<List<Item>> trending = new AtomicReference<>();
        api.loadSuggestions("monsoon", suggestions::set);
        api.loadTrending(trending::set);
        TestBackend.await(() -> suggestions.get() != null && trending.get() != null);

        List<String> words = new ArrayList<>();
        for (CompleteSuggestion s : suggestions.get().getCompleteSuggestion()) words.add(s.getSuggestion());
        assertEquals(Arrays.asList("monsoon reaches the southern coast two days early", "monsoon rain delays the second test match",
                "how monsoon clouds form, explained in four minutes"), words);
        words.clear();
        for (Item item : trending.get()) words.add(item.getTitle());
        assertEquals(Arrays.asList("cup final", "undersea cable", "sprint record", "offline reading"), words);
    }

    @Test
    public void anErrorStatusFromTheTrendsHostLeavesTheListenerUncalled() throws Exception {
        server.setError("rss", 500);
        List<List<Item>> answers = new ArrayList<>();
        api.loadTrending(answers::add);
        // Waiting until the trends client has no running calls means the request has ended, and
        // idling the main looper then runs any callback posted there, so an empty list shows the
        // listener was never called.
        OkHttpClient trends = (OkHttpClient) ApiClient.getTrendsRetrofit().callFactory();
        TestBackend.await(() -> trends.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.isEmpty());
    }

    @Test
    public void getFromRedablityAsksTheUrlItIsGiven() throws Exception {
        // The full URL is passed, and execute runs the call synchronously; items=2 asks for two
        // articles.
        List<Article> articles = ApiClient.INSTANCE.getApi().getFromRedablity(server.getBaseUrl() + "/news?items=2").execute().body();
        assertEquals(2, articles.size());
    }
}
