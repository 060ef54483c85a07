package com.midania.articleviewer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.litho.ComponentTree;
import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.TestBackend;
import com.midania.articleviewer.activity.NewsDetailActivity;
import com.midania.articleviewer.activity.SplashScreenActivity;
import com.midania.articleviewer.activity.VideoDetailActivity;
import com.midania.articleviewer.models.Article;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class VideosTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // the splash loads remote config and the channels (configs) as the app starts
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).getNextStartedActivity() != null);
    }

    /** Idles Litho's layout looper and the main looper until the condition holds (network answers come on other threads). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        Looper layout = ComponentTree.getDefaultLayoutThreadLooper();
        for (int i = 0; i < 500; i++) {
            shadowOf(layout).idle();
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static View find(View view, String text) {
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
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideosRootFragment()).commitNow();
        View root = host.findViewById(android.R.id.content);
        // six videos: the newest five in the carousel row (its title follows its page), the sixth in a video row
        idleUntil(() -> texts(root).contains("How a bridge carries a train"));
        List<String> shown = texts(root);
        assertTrue(shown.containsAll(Arrays.asList("For You", "Science", "Travel", "07:50")));
        assertTrue(shown.stream().anyMatch(text -> text.startsWith("Lab Notes \u25cf ")));
        assertTrue(shown.contains("How monsoon clouds form, explained in four minutes") || shown.contains("Inside a battery lab: testing fast-charge cells"));

        View row = find(root, "How a bridge carries a train");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());

        // the pager holds the carousel's five videos, then the row's: it opens on the sixth page
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().visible().get();
        idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("f5") != null);
        assertEquals(5, ((ViewPager2) detail.findViewById(R.id.content)).getCurrentItem());
        assertTrue(texts(detail.getSupportFragmentManager().findFragmentByTag("f5").getView()).containsAll(Arrays.asList(
                "How a bridge carries a train", "Trusses, arches and the loads a passing train puts on them, with a model and a scale.")));
        // without the YouTube app the page says so instead of offering play
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void playWithoutTheYouTubeAppOpensTheVideoUrl() {
        Article article = new Article();
        article.setLink("https://www.youtube.com/watch?v=Br1dGeTr4nW");
        ArticleViewer.getInstance().setArticles(new ArrayList<>(Collections.singletonList(article)));
        NewsDetailActivity reader = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("postion", article)).setup().get();
        YoutubePlayerFragment player = new YoutubePlayerFragment();
        Bundle args = new Bundle();
        args.putString("VIDEO", "Br1dGeTr4nW");
        player.setArguments(args);
        reader.getSupportFragmentManager().beginTransaction().add(android.R.id.content, player).commitNow();

        player.getView().findViewById(R.id.play_button).performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.youtube.com/watch?v=Br1dGeTr4nW", next.getDataString());
    }
}
