/*
 * Drives a news channel fragment inside a bare activity through Robolectric, against the backend
 * that TestBackend starts before each test, and checks what the list shows, what the server was
 * asked and where taps lead. Each test starts the app and empties the request log first, and
 * closeStore resets the news error code and closes the article store afterwards. UI tests call
 * show, then poll with await while Litho's layout thread and the main looper deliver rows. The
 * helpers find views by walking the view tree and match logged requests by their query pairs. The
 * other tests call the layout, parsing, binding and merging code directly on articles built by
 * hand.
 */
package com.midania.articleviewer.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.litho.ComponentTree;
import com.facebook.litho.StateValue;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.activity.NewsDetailActivity;
import com.midania.articleviewer.fragments.ArticleOptionsFragment;
import com.midania.articleviewer.fragments.NewsFragmentLitho;
import com.midania.articleviewer.litho.article.articleutil.AdInfo;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ArticleStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import com.midania.articleviewer.TestBackend;

import stubserver.BackendServer;

/** The news feed: one channel as the root fragment hosts it, against the stand-in backend; the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class NewsFeedTest {
    /**
     * Static so that the static helper requested can read its request log; it is reassigned before
     * every test.
     */
    private static BackendServer server;
    /**
     * Set by show or by tests that inflate a row themselves; list and rows look for views under
     * its window.
     */
    private AppCompatActivity activity;

    @Before
    public void startApp() throws Exception {
        server = TestBackend.startApp();
        // Requests made while the app started are dropped, so requested and get(0) see only what
        // this test caused.
        server.getRequests().clear();
    }

    @After
    public void closeStore() {
        // Code 0 undoes the setError(\"news\", 500) calls that the failure tests make.
        server.setError("news", 0);
        ArticleStore.getBoxStore().close();
    }

    private NewsFragmentLitho show(String tag) {
        // A new activity on each call; commitNow adds the fragment into android.R.id.content
        // synchronously, so its views exist before show returns.
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        NewsFragmentLitho fragment = NewsFragmentLitho.newInstance(tag);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Idles Litho's layout thread and the main looper (where the answers from the network threads land) until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        Looper layout = ComponentTree.getDefaultLayoutThreadLooper();
        // Up to 1000 rounds with a 10 ms sleep each, so about ten seconds at most. The sleep gives
        // the network threads real time to answer, because idling loopers does not run them. The
        // assert after the loop fails the test if done never came true.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(layout).idle();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search that checks the view itself first and returns the first match in child
     * order, or null when the tree holds none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private RecyclerView list() {
        // The first RecyclerView under the decor view, which is the news list here; null before
        // the fragment has laid it out.
        return find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    /** The rows laid out now, by their title (the slider row shows its first slide's title). */
    private List<View> rows() {
        List<View> rows = new ArrayList<>();
        RecyclerView list = list();
        // A child counts only if it has a height above zero and a non-empty title, so unmeasured
        // children and rows without a title view are skipped.
        for (int i = 0; list != null && i < list.getChildCount(); i++)
            if (list.getChildAt(i).getHeight() > 0 && title(list.getChildAt(i)) != null) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String title(View row) {
        // tv_title wins when a row has both ids; empty text is treated the same as having no title
        // view.
        TextView title = row.findViewById(R.id.tv_title) != null ? row.findViewById(R.id.tv_title) : row.findViewById(R.id.title);
        return title == null || title.getText().length() == 0 ? null : title.getText().toString();
    }

    private static boolean requested(String query) {
        // substring(6) drops the six characters of \"/news?\". The request's query, split on &,
        // must contain every pair given, in any order, so \"offset=40&items=40\" matches
        // \"/news?lang=en&offset=40&items=40\".
        return server.getRequests().stream().anyMatch(r -> r.startsWith("/news?") && Arrays.asList(r.substring(6).split("&")).containsAll(Arrays.asList(query.split("&"))));
    }

    @Test
    public void listsTheChannelsArticlesAndAsksForTheNextPageOnScroll() throws Exception {
        NewsFragmentLitho fragment = show("foryou");
        await(() -> rows().size() >= 2);
        // The first page asks for 40 items from offset 0.
        assertTrue(requested("offset=0&items=40&lang=en"));
        // The for-you channel sends no tag parameter at all; get(0) is the first request after the
        // log was cleared.
        assertFalse(server.getRequests().get(0).contains("tag="));
        // The second page is not requested before the user scrolls.
        assertFalse(requested("offset=40"));

        // Keeps titles in first-seen order and drops repeats when the rows are collected again
        // after the scroll.
        Set<String> titles = new LinkedHashSet<>();
        for (View row : rows()) titles.add(title(row));
        RecyclerView list = list();
        // Reaching the last adapter position is what asks for the page at offset 40.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> requested("offset=40&items=40"));
        for (View row : rows()) titles.add(title(row));
        // newest first: the first five with a picture make the slider (showing one of them), then a row each
        List<String> shown = new ArrayList<>(titles);
        // Which slide the slider is showing is not fixed, so any of the five titles may come
        // first.
        assertTrue(Arrays.asList("Late header sends the home side into the cup final", "Monsoon reaches the southern coast two days early",
                "Open-source browser engine adds offline reading mode", "City council approves new riverfront metro line",
                "Monsoon rain delays the second test match").contains(shown.get(0)));
        // Everything after the slider must be exactly these three rows, in this order.
        assertEquals(Arrays.asList("Undersea cable upgrade doubles bandwidth between two continents",
                "Battery startup shows a phone that charges in nine minutes",
                "Young sprinter breaks the national 200 m record"), shown.subList(1, shown.size()));

        fragment.scrollToTop();
        // Waits until the list has really come back to position 0 before the clock is advanced.
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        // the shimmer goes two seconds after the first page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
    }

    @Test
    public void aServerErrorReachesOnFailedAndStopsTheShimmer() throws Exception {
        // Every news request answers 500 from here until closeStore resets it.
        server.setError("news", 500);
        // the clock moves only when told: Robolectric ends an endless animation (the shimmer) after two rounds
        ShadowChoreographer.setPaused(true);
        NewsFragmentLitho fragment = show("world");
        ShimmerFrameLayout shimmer = activity.findViewById(R.id.shimmer_view_container);
        // refreshList starts the shimmer straight away, before any request goes out.
        fragment.refreshList();
        assertTrue(shimmer.isShimmerStarted());
        // frames until the list asks (after the 300 ms reload delay), then only what is due
        for (int i = 0; i < 500 && !requested("tag=world"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            shadowOf(ComponentTree.getDefaultLayoutThreadLooper()).idle();
            Thread.sleep(5);
        }
        await(() -> !shimmer.isShimmerStarted());
        // Nothing was loaded, so no titled rows exist.
        assertTrue(rows().isEmpty());
    }

    @Test
    public void tappingARowOpensTheArticle() throws Exception {
        show("foryou");
        await(() -> rows().size() >= 2);
        // Index 1 is the first plain row after the slider row.
        View row = rows().get(1);
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        // The article travels as a Serializable extra under the key \"postion\", spelled as the
        // code reads it.
        Article article = (Article) started.getSerializableExtra("postion");
        assertEquals(title(row), article.getTitle());
        // the detail pager gets the slider's articles first, then the rows
        assertEquals(8, ArticleViewer.getInstance().getArticles().size());
        assertEquals(article, ArticleViewer.getInstance().getArticles().get(5));
    }

    @Test
    public void tappingTheWordOnARowsOptionsButtonOpensTheOptionsSheet() throws Exception {
        show("foryou");
        await(() -> rows().size() >= 2);
        View row = rows().get(1);
        // The word is the first TextView inside the options button's parent.
        TextView word = find((View) row.findViewById(R.id.imageButton).getParent(), TextView.class);
        assertEquals("Options", word.getText().toString());
        int[] at = new int[2];
        // Window coordinates, because the events are sent to the decor view and must land on the
        // centre of the word.
        word.getLocationInWindow(at);
        // a finger on the word the user sees, through the window: the word lets it through to the button under it
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        // A DOWN and then, 50 ms later, an UP at the same point make one tap; the last argument is
        // the meta state, 0.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The options sheet was added as a fragment by the tap.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ArticleOptionsFragment));
        // the row under the button does not open the article
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The thumbnail may be null or empty; images holds n copies of a single URL, so only their
     * count matters.
     */
    private static Article article(String title, String thumbnail, int images) {
        Article article = new Article();
        article.setTitle(title);
        article.setThumbnail(thumbnail);
        article.setImages(Collections.nCopies(images, "https://img.example/i.png"));
        return article;
    }

    /**
     * The view type of each article, in list order.
     */
    private static List<Integer> viewTypes(List<Article> articles) {
        List<Integer> types = new ArrayList<>();
        for (Article article : articles) types.add(article.getViewType());
        return types;
    }

    @Test
    public void newsLayoutMakesASliderAdSlotsEveryFifthRowAndRowTypesByPictures() {
        List<Article> page = new ArrayList<>();
        // Five articles with thumbnails lead the page; they become the slider.
        for (int i = 0; i < 5; i++) page.add(article("slide " + i, "https://img.example/" + i + ".png", 0));
        page.add(article("five pictures, second row", "https://img.example/t.png", 5));
        page.add(article("two pictures", null, 2));
        page.add(article("nothing", null, 0));
        page.add(article("five pictures", null, 5));
        for (int i = 0; i < 6; i++) page.add(article("row " + i, i % 2 == 0 ? "https://img.example/r.png" : "", 0));
        // remote config defaults: adoffset 5, ads_a 0 (slots alternate AdMob, Audience Network)
        List<Article> rows = new ArticleLoader(() -> { }).applyNewsLayout(page, true, false);
        assertEquals(Arrays.asList(6, 0, 8, 4, 3, 5, 0, 4, 0, 4, 7, 0, 4, 2), viewTypes(rows));
        assertEquals(5, rows.get(0).getImage().size());
        // The slot at 5 has ad type 1 (row type 5); the slot at 10 has ad type 2 (row type 7).
        assertTrue(rows.get(5).isHasAd() && rows.get(5).getAdtype() == 1 && rows.get(10).getAdtype() == 2);

        // a search page: no slider, no loading row; insertAdSlots counts its AdMob and Audience Network slots
        List<Article> search = new ArrayList<>();
        for (int i = 0; i < 11; i++) search.add(article("hit " + i, null, 0));
        // Eleven hits get one slot of each kind; a copy is passed so that search stays unchanged
        // for the next call.
        assertArrayEquals(new int[]{1, 1}, ArticleHelper.insertAdSlots(new ArrayList<>(search)));
        // 11 hits plus 2 slots make 13 rows, with the slots at positions 5 and 10 and every other
        // row of type 4.
        assertEquals(Arrays.asList(4, 4, 4, 4, 4, 5, 4, 4, 4, 4, 7, 4, 4), viewTypes(new ArticleLoader(() -> { }).applyNewsLayout(search, false, true)));
    }

    @Test
    public void prepareArticleTurnsContentBlocksIntoAdInfo() {
        Article article = new Article();
        // A datetime is set so that getDate can be checked as filled.
        article.setDatetime("2024-05-01 10:00:00");
        article.setContent("{\"data\":[{\"im\":\"a.png\"},{\"p\":\"One.\"},{\"p\":\"Two.\"},{\"h\":\"Head\"},{\"ta\":\"tweet\"},"
                + "{\"p\":\" \"},{\"y\":\"https://youtu.be/x\"},{\"p\":\"Three.\"},{\"im\":\"b.png\"}]}");
        ArticleLoader.prepareArticle(article);
        // 20 related articles first; the first picture is the lead (not a block); paragraphs in a row make one;
        // the ad slot (9) after the fourth non-blank block; tweets and blank blocks add nothing
        List<Integer> indexes = new ArrayList<>();
        for (AdInfo block : article.getArticleTypes()) indexes.add(block.getIndex());
        assertEquals(Arrays.asList(20, 10, 7, 9, 4, 3, 5), indexes);
        // The second block holds both paragraphs joined by a newline.
        assertEquals("One.\nTwo.", article.getArticleTypes().get(1).getLabel());
        // Images keeps both pictures, the lead among them, in content order.
        assertEquals(Arrays.asList("a.png", "b.png"), article.getImages());
        assertNotNull(article.getDate());
    }

    @Test
    public void aSliderRowBoundToAnotherCardFollowsAndScrollsOnlyThatCard() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Inflated without a parent and then set as the content view, so the row is attached and
        // can be laid out.
        View row = LayoutInflater.from(activity).inflate(R.layout.item_slider, null);
        activity.setContentView(row);
        List<Article> two = new ArrayList<>(), four = new ArrayList<>();
        for (int i = 0; i < 4; i++) four.add(article("slide " + i, "https://img.example/" + i + ".png", 0));
        two.addAll(four.subList(0, 2));
        // Each list is grouped before it is bound, as the slider binding expects.
        ArticleBinder.groupImagesIntoSlider(two);
        ArticleBinder.groupImagesIntoSlider(four);
        // the row shows the two-slide card, then is recycled for the four-slide card
        ArticleBinder.bindImageSlider(two.get(0), row, two);
        ArticleBinder.bindImageSlider(four.get(0), row, four);
        ViewPager2 pager = row.findViewById(R.id.pager);
        // the first auto-scroll step moves the pager by one page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, pager.getCurrentItem());
        // Page 3 exists only in the four-slide card, so this title shows the second binding took
        // over.
        pager.setCurrentItem(3, false);
        assertEquals("slide 3", title(row));
    }

    @Test
    public void aTaggedRowWithAnEmptyTagListShowsNoCategory() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        View row = LayoutInflater.from(activity).inflate(R.layout.item_news_post, null);
        Article news = article("No tags", "https://img.example/t.png", 0);
        news.setTags(new ArrayList<>());
        // A one-item list holding just this row's article.
        ArticleBinder.bindTaggedCard(news, row, Collections.singletonList(news), false);
        assertEquals("No tags", title(row));
        // With no tags, the category text stays empty.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_category)).getText().toString());
    }

    @Test
    public void aNextPageLeavesTheShownListWithItsLoadingRowForTheDiff() {
        Article loading = new Article();
        // View type 2 marks the loading row.
        loading.setViewType(2);
        List<Article> shown = new ArrayList<>(Arrays.asList(article("a", null, 0), loading));
        StateValue<List<Article>> articles = new StateValue<>();
        articles.set(shown);
        StateValue<Integer> startParam = new StateValue<>();
        // Offset 40, as after a first page of 40 items.
        startParam.set(40);
        NewsSpec.mergeArticles(articles, startParam, Collections.singletonList(article("b", null, 0)));
        // the page goes after the rows, without the loading row; the shown list is left as it was
        List<String> titles = new ArrayList<>();
        for (Article article : articles.get()) titles.add(article.getTitle());
        assertEquals(Arrays.asList("a", "b"), titles);
        // shown still holds a and the loading row, so mergeArticles stored a new list instead of
        // changing this one.
        assertEquals(Arrays.asList(0, 2), viewTypes(shown));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScrollToTheEnd() throws Exception {
        show("foryou");
        await(() -> rows().size() >= 2);
        // From here the next page fails.
        server.setError("news", 500);
        RecyclerView list = list();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> requested("offset=40&items=40"));
        // Errors are switched off and the log is cleared, so the last await can pass only on a new
        // request.
        server.setError("news", 0);
        server.getRequests().clear();
        // Back to the top first, so that reaching the end again is a new scroll to the end.
        list.scrollToPosition(0);
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> requested("offset=40&items=40"));
    }
}
