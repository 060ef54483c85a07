/*
 * Robolectric tests for the videos list and the video detail pager. setUp starts the local
 * backend, grants network permissions and runs the splash until it starts its next activity. The
 * list test adds VideosRootFragment to a bare activity and waits for server videos. It then clicks
 * a row and builds VideoDetailActivity from the intent that click started. The other tests fill
 * ArticleViewer's article list directly and open VideoDetailActivity with one article as the
 * "video" extra. Pages are then looked up by ViewPager2's fragment tags, "f" plus the position.
 * texts and find walk the view tree; find is public and reused by another test class.
 */
package com.midania.articleviewer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.TestBackend;
import com.midania.articleviewer.activity.SplashScreenActivity;
import com.midania.articleviewer.activity.VideoDetailActivity;
import com.midania.articleviewer.models.Article;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class VideosTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Code that checks these permissions sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // the splash loads remote config and the channels (configs) as the app starts
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash starting its next activity marks the start-up loading as finished.
        TestBackend.await(() -> shadowOf(splash).getNextStartedActivity() != null);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown excludes a text view that is hidden itself or under a hidden parent, so only
        // visible text is listed, in depth-first order.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    public static View find(View view, String text) {
        // Unlike texts, this ignores visibility and returns the first exact match in depth-first
        // order, or null if there is none.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void forYouListsTheServersVideosAndARowOpensItsPageInTheVideoPager() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        // commitNow attaches the fragment at once; the videos arrive from the server later, hence
        // the await below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideosRootFragment()).commitNow();
        View root = host.findViewById(android.R.id.content);
        // six videos: the newest five in the carousel row (its title follows its page), the sixth in a video row
        TestBackend.await(() -> texts(root).contains("How a bridge carries a train"));
        List<String> shown = texts(root);
        assertTrue(shown.containsAll(Arrays.asList("For You", "Science", "Travel", "07:50")));
        // Only the prefix is checked, so whatever follows the separator is left open.
        assertTrue(shown.stream().anyMatch(text -> text.startsWith("Lab Notes \u25cf ")));
        // Either title is accepted because the carousel shows one page's title at a time.
        assertTrue(shown.contains("How monsoon clouds form, explained in four minutes") || shown.contains("Inside a battery lab: testing fast-charge cells"));

        View row = find(root, "How a bridge carries a train");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // Robolectric records the started activity rather than launching it; the intent is reused
        // to build the detail screen.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());

        // the pager holds the carousel's five videos, then the row's: it opens on the sixth page
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().visible().get();
        // "f5" is the tag ViewPager2 gives the fragment at position 5, so its presence means the
        // sixth page was built.
        TestBackend.await(() -> detail.getSupportFragmentManager().findFragmentByTag("f5") != null);
        // Positions 0 to 4 hold the five carousel videos, so the clicked row's video sits at
        // position 5.
        assertEquals(5, ((ViewPager2) detail.findViewById(R.id.content)).getCurrentItem());
        assertTrue(texts(detail.getSupportFragmentManager().findFragmentByTag("f5").getView()).containsAll(Arrays.asList(
                "How a bridge carries a train", "Trusses, arches and the loads a passing train puts on them, with a model and a scale.")));
    }

    @Test
    public void aVideoPagePlaysItsVideoAndASwipeReleasesItForTheNextPagesPlayer() throws Exception {
        List<Article> videos = new ArrayList<>();
        for (String id : new String[]{"Mn5cL0udF0r", "Bt8rYlAb2Xq"}) {
            Article video = new Article();
            video.setTitle(id);
            video.setLink("https://www.youtube.com/watch?v=" + id);
            videos.add(video);
        }
        ArticleViewer.getInstance().setArticles(videos);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("video", videos.get(0))).setup().visible().get();
        // the page starts its player a second after the pager opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Fragment first = detail.getSupportFragmentManager().findFragmentByTag("f0");
        Fragment firstPlayer = first.getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        TextView firstBox = (TextView) firstPlayer.getView();
        // The player's view is a TextView naming its video and its state, and the page's own start
        // is expected to have set it to playing.
        assertEquals("YouTube video Mn5cL0udF0r\nplaying", firstBox.getText().toString());

        ((ViewPager2) detail.findViewById(R.id.content)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(firstPlayer.isAdded());
        // firstBox was captured before the swipe, so it can still be read after its fragment is
        // removed.
        assertEquals("YouTube video Mn5cL0udF0r\nstopped", firstBox.getText().toString());
        Fragment second = detail.getSupportFragmentManager().findFragmentByTag("f1");
        // Since the swipe the looper has only been idled, never advanced in time, so the second
        // player is started with its play button.
        second.getView().findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("YouTube video Bt8rYlAb2Xq\nplaying", ((TextView) second.getChildFragmentManager()
                .findFragmentById(R.id.youtube_fragment).getView()).getText().toString());
    }

    @Test
    public void aVideoPageShowsItsDateWithATwelveHourTime() throws Exception {
        Article video = new Article();
        video.setTitle("Evening video");
        video.setLink("https://www.youtube.com/watch?v=Ev3nInGv1d0");
        video.setDatetime("2026-12-13 15:19:00");
        ArticleViewer.getInstance().setArticles(new ArrayList<>(Arrays.asList(video)));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("video", video)).setup().visible().get();
        TestBackend.await(() -> detail.getSupportFragmentManager().findFragmentByTag("f0") != null);
        // The time 15:19 is expected in twelve-hour form: 15 minus 12 gives 03 with PM, and a
        // comma with no space joins it to the date.
        assertTrue(texts(detail.getSupportFragmentManager().findFragmentByTag("f0").getView()).contains("13 Dec 2026,03:19 PM"));
    }

    @Test
    public void aPageLeftFarBehindIsBuiltAfreshWhenTheUserComesBack() throws Exception {
        List<Article> videos = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Article video = new Article();
            video.setTitle("Video " + i);
            // Appending the index gives each page a distinct link.
            video.setLink("https://www.youtube.com/watch?v=Vd" + i + "aaaaaaaa");
            videos.add(video);
        }
        ArticleViewer.getInstance().setArticles(videos);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("video", videos.get(0))).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment first = detail.getSupportFragmentManager().findFragmentByTag("f0");
        // Going out to page 5 and back leaves page 0 far behind, so the pager is expected to drop
        // its fragment and build a new one on return.
        for (int page : new int[]{1, 2, 3, 4, 5, 4, 3, 2, 1, 0}) {
            ((ViewPager2) detail.findViewById(R.id.content)).setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment again = detail.getSupportFragmentManager().findFragmentByTag("f0");
        // assertNotSame compares identity, so a fragment kept alive the whole time would fail this
        // check.
        assertNotSame(first, again);
        assertTrue(texts(again.getView()).contains("Video 0"));
    }

    @Test
    public void aVideoPageIsRebuiltWhenItsActivityIsRecreated() throws Exception {
        Article video = new Article();
        video.setTitle("Turned video");
        video.setLink("https://www.youtube.com/watch?v=Tu5nEdV1d0q");
        ArticleViewer.getInstance().setArticles(new ArrayList<>(Arrays.asList(video)));
        ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("video", video)).setup().visible();
        TestBackend.await(() -> detail.get().getSupportFragmentManager().findFragmentByTag("f0") != null);
        detail.recreate();
        // The wait repeats because recreation builds a new page fragment, which must show the
        // title again.
        TestBackend.await(() -> detail.get().getSupportFragmentManager().findFragmentByTag("f0") != null);
        assertTrue(texts(detail.get().getSupportFragmentManager().findFragmentByTag("f0").getView()).contains("Turned video"));
    }

    @Test
    public void aVideoPageWhoseDateIsInAnotherFormatOpensWithoutADate() throws Exception {
        Article video = new Article();
        video.setTitle("Dated video");
        video.setLink("https://www.youtube.com/watch?v=Ev3nInGv1d0");
        // This value has a "T" and a "Z", unlike the format used in the other date test, so the
        // page is expected to open with an empty date field.
        video.setDatetime("2026-12-13T15:19:00Z");
        ArticleViewer.getInstance().setArticles(new ArrayList<>(Arrays.asList(video)));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("video", video)).setup().visible().get();
        TestBackend.await(() -> detail.getSupportFragmentManager().findFragmentByTag("f0") != null);
        View page = detail.getSupportFragmentManager().findFragmentByTag("f0").getView();
        assertTrue(texts(page).contains("Dated video"));
        assertEquals("", ((TextView) page.findViewById(R.id.date)).getText().toString());
    }
}
