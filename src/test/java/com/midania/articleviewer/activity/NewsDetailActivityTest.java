/*
 * Tests the article reader NewsDetailActivity and the screens it reaches, against the
 * BackendServer from TestBackend, with remote config fetched in setUp. search loads an article
 * list the way the app's ArticleLoader does, and open starts the reader from a row through
 * ArticleBinder.openArticle. await, idle and waitFor pump the main and Litho layout loopers,
 * sleeping between rounds while network answers arrive on other threads; texts and find read the
 * resulting view tree. ShadowBoundTextToSpeech, switched on per test through @Config, gives the
 * read-aloud tests a bound engine whose chunk ends each test drives by hand.
 */
package com.midania.articleviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.litho.ComponentHost;
import com.facebook.litho.ComponentTree;
import com.facebook.litho.LithoView;
import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.TestBackend;
import com.midania.articleviewer.ads.ArticleBinder;
import com.midania.articleviewer.ads.ArticleLoader;
import com.midania.articleviewer.litho.article.articleutil.ArticleImageView;
import com.midania.articleviewer.litho.article.articleutil.HeadingView;
import com.midania.articleviewer.fragments.ArticleOptionsFragment;
import com.midania.articleviewer.fragments.FavoriteFragment;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.service.AddArticleServiceTest;
import com.midania.articleviewer.utils.ArticleStore;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class NewsDetailActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Fetches and activates remote config, so the app reads the server's hosts that
        // TestBackend.start wrote to the file named by remoteconfig.file.
        ArticleViewer.getInstance().getRemoteConfig().fetchAndActivate();
        // the read-aloud language list reports a selection at layout, as on a device, not on every setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // The property is process-wide, so it is cleared after each test to keep it from reaching
        // other tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Idles the main and Litho layout loopers until nothing is pending. */
    private static void idle() {
        Looper layout = ComponentTree.getDefaultLayoutThreadLooper();
        // Up to 100 rounds. Each round runs both loopers, because work on one can post to the
        // other, and the loop stops early once both are idle.
        for (int i = 0; i < 100; i++) {
            shadowOf(layout).idle();
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(layout).isIdle() && shadowOf(Looper.getMainLooper()).isIdle()) break;
        }
    }

    /** Idles (network answers come on other threads) until the activity's views satisfy done, for at most 10 s. */
    public static void await(Activity activity, Predicate<View> done) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // done is checked before each round, so a condition that already holds costs no wait. 500
        // rounds of 20 ms sleeps give about 10 s.
        for (int i = 0; i < 500 && !done.test(root); i++) {
            idle();
            Thread.sleep(20);
        }
        // Fails the test if done still does not hold after the last round.
        assertTrue(done.test(root));
    }

    /** The texts shown under view: text views and the text of Litho's Text components. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // There is no visibility check here, so the text of hidden views is included too.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ComponentHost) {
            for (CharSequence text : ((ComponentHost) view).getTextContent().getTextItems()) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search, children in index order. It returns the first match of the type
        // whether shown or not, and null when there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the reader's list (the RecyclerView in its LithoView) down a little. */
    private static void scrollReader(View root) {
        LithoView reader = find(root, LithoView.class);
        // Null when the reader has no LithoView or list yet. Then nothing scrolls, and await's
        // next round tries again.
        RecyclerView list = reader == null ? null : find(reader, RecyclerView.class);
        // 200 pixels per call. Because it is called inside await predicates, each polling round
        // scrolls further and brings later blocks into layout.
        if (list != null) list.scrollBy(0, 200);
    }

    /** A search list as the app loads it (ArticleLoader), from the stand-in server. */
    private List<Article> search(String words) throws InterruptedException {
        Map<String, String> options = new HashMap<>();
        options.put("search", words);
        options.put("offset", "0");
        options.put("items", "40");
        List<Article> list = new ArrayList<>();
        // The ArticleLoader is given null and asked for the "news" kind. onFailure ignores errors,
        // so a failed load leaves the list empty after the wait, and the test's own assertions
        // then fail.
        new ArticleLoader(null).loadNewsWithCallback(options, new ArticleLoader.ArticlesListener() {
            @Override
            public void onArticles(List<Article> articles) {
                list.addAll(articles);
            }

            @Override
            public void onFailure() {
            }
        }, "news");
        // Waits while the list is empty, up to 500 rounds of 20 ms. Only the main looper is idled,
        // the thread where Retrofit delivers the answer.
        for (int i = 0; i < 500 && list.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return list;
    }

    /** Opens article as a tap on its row does (ads/ArticleBinder.openArticle). */
    private static NewsDetailActivity open(Article article, List<Article> list) {
        // A plain Activity hosts the View passed to openArticle, so the reader's intent is
        // recorded on this host and read back below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleBinder.openArticle(article, list, new View(host), false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().visible().get();
        // Runs the looper work the reader queued while starting, before the test looks at it.
        idle();
        return detail;
    }

    @Test
    public void secondArticleOfAListShowsItsTitleAndParagraphsInTheReader() throws Exception {
        List<Article> list = search("monsoon");
        // The "monsoon" search must return exactly two articles; the second is the match report.
        assertEquals(2, list.size());
        NewsDetailActivity detail = open(list.get(1), list);
        await(detail, root -> texts(root).contains("Monsoon rain delays the second test match"));
        // All texts are joined with newlines, so a failing assertion prints everything that was
        // shown.
        String shown = String.join("\n", texts(detail.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Persistent monsoon rain meant not a ball was bowled on the opening day of the second test."));
        assertTrue(shown, shown.contains("The ground staff kept the covers on through the afternoon"));
        assertTrue(shown, shown.contains("Sports Desk"));
    }

    @Test
    public void relatedArticlesComeFromTheServer() throws Exception {
        List<Article> list = search("monsoon");
        NewsDetailActivity detail = open(list.get(1), list);
        await(detail, root -> {
            // Related articles sit below the body, so each round scrolls further until one of them
            // appears.
            scrollReader(root);
            return texts(root).contains("Young sprinter breaks the national 200 m record");
        });
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Late header sends the home side into the cup final"));
    }

    @Test
    public void articleWithReadablity1LoadsItsLinkInTheWebView() throws Exception {
        List<Article> list = search("monsoon");
        // A readablity of "1" is expected to make the reader load the article's link in a WebView.
        list.get(0).setReadablity("1");
        NewsDetailActivity detail = open(list.get(0), list);
        await(detail, root -> find(root, WebView.class) != null);
        WebView web = find(detail.getWindow().getDecorView(), WebView.class);
        assertEquals(server.getBaseUrl() + "/articles/monsoon-early.html", shadowOf(web).getLastLoadedUrl());
        // The reader must send this exact Referer header with the page load.
        assertEquals("2//com.midania.articleviewer", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void imageBlockOpensTheGalleryWithTheArticleImages() throws Exception {
        List<Article> list = search("monsoon");
        NewsDetailActivity detail = open(list.get(0), list);
        await(detail, root -> {
            scrollReader(root);
            // Each round scrolls further until an image block has been laid out.
            return find(root, ArticleImageView.class) != null;
        });
        // The tap goes to the image block's first child.
        find(detail.getWindow().getDecorView(), ArticleImageView.class).getChildAt(0).performClick();
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), gallery.getComponent().getClassName());
        String image = server.getBaseUrl() + "/img/monsoon-fields.png";
        assertEquals(image, gallery.getStringExtra("image"));
        // The gallery gets the tapped image plus the article's image list, where the fields image
        // appears twice, first and last.
        assertEquals(Arrays.asList(image, server.getBaseUrl() + "/img/monsoon-coast.png", image), gallery.getStringArrayListExtra("images"));
    }

    @Test
    public void linkSharedFromAnotherAppOpensAndIsSavedToFavouritesAndHistory() throws Exception {
        String link = server.getBaseUrl() + "/articles/riverfront-metro.html";
        // ACTION_SEND with type text/plain and the link as EXTRA_TEXT, the form in which another
        // app shares a link.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        List<ResolveInfo> apps = ArticleViewer.getInstance().getPackageManager().queryIntentActivities(share, 0);
        // The reader must be the first activity resolved for a share. Its package and class are
        // then set on the intent so it starts explicitly.
        assertEquals(NewsDetailActivity.class.getName(), apps.get(0).activityInfo.name);
        share.setClassName(apps.get(0).activityInfo.packageName, apps.get(0).activityInfo.name);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, share).setup().visible().get();
        await(detail, root -> find(root, WebView.class) != null);
        assertEquals(link, shadowOf(find(detail.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // Runs the saving service. After it, the link must come first in both ArticleStore lists;
        // getArticles(true) is the list the history test below checks after deleting from history.
        AddArticleServiceTest.runAddArticleService();
        assertEquals(link, ArticleStore.getArticles(false).get(0).getLink());
        assertEquals(link, ArticleStore.getArticles(true).get(0).getLink());
    }

    @Test
    public void openedArticlesAreListedInHistoryNewestFirstAndKeepTheirFavourite() throws Exception {
        List<Article> list = search("monsoon");
        list.get(0).setFav(true);
        ArticleStore.saveFavoriteArticle(list.get(0)); // saved for later from its row, not opened
        open(list.get(1), list);
        Thread.sleep(1100); // history is ordered by the second an article was opened
        open(list.get(0), list);
        // Opening the article must not clear the favourite set before it was opened.
        assertTrue(ArticleStore.isFavorited(list.get(0).getLink()));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        // commitNow adds the fragment at once, so idle only has to run its queued loads.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FavoriteFragment.newInstance(true)).commitNow();
        idle();
        List<String> shown = texts(host.getWindow().getDecorView());
        // list.get(0) was opened later, so it must appear at a smaller index in the shown texts
        // than list.get(1).
        int first = shown.indexOf(list.get(0).getTitle()), second = shown.indexOf(list.get(1).getTitle());
        assertTrue(shown.toString(), first >= 0 && first < second);

        // findViewById returns the first imageButton in the tree, the top row, and the assertions
        // below expect that row to be list.get(0).
        host.findViewById(R.id.imageButton).performClick();
        idle();
        ((View) host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ArticleOptionsFragment)
                .findFirst().get().requireView().findViewById(R.id.delete_history)).performClick();
        idle();
        // Only the other opened article may be left in history, and the favourite must survive the
        // delete.
        assertEquals(Collections.singletonList(list.get(1).getLink()),
                ArticleStore.getArticles(true).stream().map(Article::getLink).collect(Collectors.toList()));
        assertFalse(texts(host.getWindow().getDecorView()).contains(list.get(0).getTitle()));
        assertTrue(ArticleStore.isFavorited(list.get(0).getLink()));
    }

    /** A speech engine that is bound: it lists English and speaks until stopped (ShadowTextToSpeech never binds one). */
    @Implements(TextToSpeech.class)
    public static class ShadowBoundTextToSpeech extends ShadowTextToSpeech {
        @Implementation
        protected Set<Locale> getAvailableLanguages() {
            // One English locale, so the reader has a single language to offer.
            return Collections.singleton(Locale.ENGLISH);
        }

        @Implementation
        protected boolean isSpeaking() {
            // Speaking lasts from the last speak call until stop. clearLastSpokenText in the tests
            // makes it false, as if the engine had finished a chunk by itself.
            return getLastSpokenText() != null && !isStopped();
        }

        /**
         * Static and set by speak, so a test can check which thread started the latest chunk. It
         * is not reset between tests.
         */
        static Thread speaker;

        /** Records who speaks; no chunk reports itself started or done. */
        @Implementation
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            speaker = Thread.currentThread();
            // super.speak records the text in the spoken-text list that the tests read.
            return super.speak(text, queueMode, params, null);
        }
    }

    /** Idles the main looper, where the reader's ticker runs, until done, at most 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Same 10 s bound as await, but only the main looper is idled.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    @Config(shadows = ShadowBoundTextToSpeech.class)
    public void readAloudSpeaksTheFirstChunkAndNextAndPreviousMoveThroughTheChunks() throws Exception {
        List<Article> list = search("monsoon");
        NewsDetailActivity detail = open(list.get(0), list);
        detail.findViewById(R.id.tv_readIt).performClick();
        // The tap is expected to create the TextToSpeech; await idles until the shadow has seen
        // one.
        await(detail, root -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        try {
            // The init listener is called by hand with SUCCESS, as a bound engine would, and the
            // reader is expected to speak the first chunk at once.
            tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            String first = tts.getLastSpokenText();
            // The first chunk must begin with the title, a newline, then the first paragraph.
            assertTrue(first, first.startsWith("Monsoon reaches the southern coast two days early\nThe south-west monsoon set in"));
            // The test taps Next or Prev only once the reader's starting flag is false, never
            // while a chunk is still starting.
            waitFor(() -> !detail.aloudReader.reader.starting);
            detail.findViewById(R.id.fragment_aloud_btn_next).performClick();
            // Next speaks one new chunk, so the spoken list grows from 1 to 2, and that chunk
            // opens with the next heading.
            waitFor(() -> tts.getSpokenTextList().size() == 2);
            assertTrue(tts.getSpokenTextList().get(1).startsWith("What the early onset means for farmers"));
            waitFor(() -> !detail.aloudReader.reader.starting);
            detail.findViewById(R.id.fragment_aloud_btn_prev).performClick();
            waitFor(() -> tts.getSpokenTextList().size() == 3);
            // Prev from the second chunk must speak the first chunk again, with the same text.
            assertEquals(first, tts.getSpokenTextList().get(2));
        } finally {
            // Called in finally, so the reader is released even when an assertion fails.
            detail.aloudReader.releaseReader();
        }
    }

    @Test
    public void galleryOpensAtTheTappedImageAndDownloadStoresIt() throws Exception {
        String coast = server.getBaseUrl() + "/img/monsoon-coast.png";
        // Two images with the coast one tapped, so the gallery opens at index 1 with the title
        // "2/2", the position plus one over the count.
        Intent intent = new Intent(ArticleViewer.getAppContext(), ImageViewActivity.class).putExtra("image", coast)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(server.getBaseUrl() + "/img/monsoon-fields.png", coast)));
        ImageViewActivity gallery = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().visible().get();
        assertEquals(1, gallery.galleryPager.getCurrentItem());
        assertEquals("2/2", gallery.title.getText().toString());
        // download is a field of ImageViewActivity; the tap is expected to save the shown image
        // through the content resolver.
        gallery.download.performClick();
        // Waits until the shadow content resolver has recorded an insert.
        await(gallery, root -> !shadowOf(gallery.getContentResolver()).getInsertStatements().isEmpty());
        // The saved row's id is read from MediaStore images, and the image is opened to check that
        // at least one byte was written.
        Cursor saved = gallery.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, null, null, null);
        assertTrue(saved.moveToFirst());
        Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0));
        assertTrue(gallery.getContentResolver().openInputStream(image).read() != -1);
    }

    @Test
    public void leavingTheGalleryAfterADownloadLeavesTheLoadedImageUsable() throws Exception {
        String coast = server.getBaseUrl() + "/img/monsoon-coast.png";
        Intent intent = new Intent(ArticleViewer.getAppContext(), ImageViewActivity.class).putExtra("image", coast)
                .putStringArrayListExtra("images", new ArrayList<>(Collections.singletonList(coast)));
        ActivityController<ImageViewActivity> controller = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().visible();
        ImageViewActivity gallery = controller.get();
        gallery.download.performClick();
        await(gallery, root -> !shadowOf(gallery.getContentResolver()).getInsertStatements().isEmpty());
        List<Bitmap> loaded = new ArrayList<>();
        // Loads the same URL through Glide with the application context, so this load is not tied
        // to the gallery's lifetime.
        Glide.with(ArticleViewer.getAppContext()).asBitmap().load(coast).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loaded.add(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        await(gallery, root -> !loaded.isEmpty());
        // The gallery is destroyed while loaded still holds the bitmap, which must not be recycled
        // afterwards.
        controller.pause().stop().destroy();
        assertFalse(loaded.get(0).isRecycled());
    }

    @Test
    public void aLinkTappedLongAfterTheWebPageLoadedOpensOnceInAnotherApp() throws Exception {
        List<Article> list = search("monsoon");
        list.get(0).setReadablity("1");
        NewsDetailActivity detail = open(list.get(0), list);
        await(detail, root -> find(root, WebView.class) != null);
        WebView web = find(detail.getWindow().getDecorView(), WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page is reported finished by hand, so the ten seconds below count from this point.
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Thread.sleep(10_000); // the link rule counts ten seconds on the real clock (System.currentTimeMillis)
        Uri link = Uri.parse(server.getBaseUrl() + "/articles/riverfront-metro.html");
        // A Proxy implements WebResourceRequest: getUrl returns the link, and any other method
        // call returns true.
        WebResourceRequest tap = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? link : true);
        // Returning true means the WebView does not load the link itself.
        assertTrue(client.shouldOverrideUrlLoading(web, tap));
        // The link must go out in exactly one intent whose data is the link. The second
        // getNextStartedActivity is null because no other intent was started.
        assertEquals(link, shadowOf(detail).getNextStartedActivity().getData());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /** Opens the first monsoon article and starts reading it aloud, the engine speaking the first chunk. */
    private NewsDetailActivity readAloud() throws Exception {
        List<Article> list = search("monsoon");
        NewsDetailActivity detail = open(list.get(0), list);
        detail.findViewById(R.id.tv_readIt).performClick();
        await(detail, root -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Leaves the reader speaking the first chunk with starting cleared, ready for a test to
        // end that chunk.
        waitFor(() -> !detail.aloudReader.reader.starting);
        return detail;
    }

    @Test
    @Config(shadows = ShadowBoundTextToSpeech.class)
    public void readAloudGoesOnToTheNextChunkOnTheMainThreadWhenOneEndsBeforeItsDoneReport() throws Exception {
        NewsDetailActivity detail = readAloud();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        try {
            tts.clearLastSpokenText(); // the engine has gone idle by itself
            // With isSpeaking now false and no done report, the reader's ticker on the main looper
            // is expected to speak the next chunk.
            waitFor(() -> tts.getSpokenTextList().size() == 2);
            assertTrue(tts.getSpokenTextList().get(1).startsWith("What the early onset means for farmers"));
            // speaker is set in speak, and it must be the main thread.
            assertEquals(Looper.getMainLooper().getThread(), ShadowBoundTextToSpeech.speaker);
        } finally {
            detail.aloudReader.releaseReader();
        }
    }

    @Test
    @Config(shadows = ShadowBoundTextToSpeech.class)
    public void readAloudGoesOnToTheNextChunkWhenItsDoneReportComesFirst() throws Exception {
        NewsDetailActivity detail = readAloud();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        try {
            tts.clearLastSpokenText();
            tts.getUtteranceProgressListener().onDone("0"); // the engine reports the chunk done before the ticker looks
            // When the done report comes first, the next chunk must be spoken as well.
            waitFor(() -> tts.getSpokenTextList().size() == 2);
            assertTrue(tts.getSpokenTextList().get(1).startsWith("What the early onset means for farmers"));
        } finally {
            detail.aloudReader.releaseReader();
        }
    }

    @Test
    public void headingIsPaddedFifteenDpAsTheSystemConvertsDp() throws Exception {
        DisplayMetrics metrics = ArticleViewer.getInstance().getResources().getDisplayMetrics();
        metrics.xdpi = 403.4f; // the screen's physical dpi, unlike its density bucket
        // The first "riverfront" article has a heading block.
        List<Article> list = search("riverfront");
        NewsDetailActivity detail = open(list.get(0), list);
        await(detail, root -> {
            scrollReader(root);
            return find(root, HeadingView.class) != null;
        });
        // TypedValue.applyDimension converts dip through metrics.density, not xdpi, so the padding
        // must follow the density whatever xdpi is set to above.
        assertEquals(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics)),
                find(detail.getWindow().getDecorView(), HeadingView.class).getPaddingTop());
    }

    @Test
    public void articleWhoseDateIsInAnotherFormatOpensInTheReaderWithoutATime() throws Exception {
        List<Article> list = search("monsoon");
        // An ISO-8601 date with a T and a Z must still open in the reader, with tv_time left
        // empty.
        list.get(1).setDatetime("2026-12-13T15:19:00Z");
        NewsDetailActivity detail = open(list.get(1), list);
        await(detail, root -> texts(root).contains("Monsoon rain delays the second test match"));
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
    }
}
