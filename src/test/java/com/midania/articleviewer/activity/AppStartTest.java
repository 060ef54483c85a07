/*
 * Drives the app's first screens against the BackendServer that TestBackend starts. Each test
 * builds SplashScreenActivity, and where needed the screens it leads to, with Robolectric, then
 * reads the intent of the screen it starts through nextStarted. setUp grants the network
 * permissions before any activity is built. tearDown sets the "configs" error back to 0, so an
 * error set in one test does not carry into the next test on the same server. The tests cover a
 * first start, a failed config load with a retry, a later start and the last intro page.
 */
package com.midania.articleviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.midania.articleviewer.R;
import com.midania.articleviewer.TestBackend;
import com.midania.articleviewer.models.AppPrefs;
import com.midania.articleviewer.utils.ArticleStore;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Kept so that tests and tearDown can switch the server's answer for "configs" between an
     * error status and 0.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // TestBackend.start makes the server only once per sandbox and hands back that same
        // instance on later calls, so every test here talks to one server.
        server = TestBackend.start();
        // Granted on the application's shadow before any activity is built, so the screens'
        // permission checks find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
    }

    @After
    public void tearDown() {
        // 0 is the value the retry test uses to let "configs" answer normally again, and this
        // reset keeps a failure test from reaching later tests on the shared server.
        server.setError("configs", 0);
    }

    /** Idles the main looper until the activity starts its next screen (network answers come on other threads). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // 500 rounds, each sleeping at least 10 ms, give about five seconds before the test gives
        // up.
        for (int i = 0; i < 500; i++) {
            // Runs the work queued on the main looper, where the activity's callbacks land; the
            // sleep below leaves the other threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the recorded intent off the queue, so each started
            // screen is returned once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        throw new AssertionError("no next screen started");
    }

    @Test
    public void firstStartLoadsConfigsThenShowsTheIntro() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(IntroSliderActivity.class.getName(), next.getComponent().getClassName());
        // The splash marks the categories loaded in AppPrefs; laterStartGoesHome sets the same
        // flag by hand to skip the intro.
        assertTrue(AppPrefs.getAppPrefs().isCategoriesUpdate());
        // Four news tags must be in ArticleStore once the configs have loaded.
        assertEquals(4, ArticleStore.getAllNewsTags().size());
    }

    @Test
    public void failedConfigsShowNoConnectionAndRetryReachesTheIntro() throws Exception {
        // A 500 status makes the config load fail.
        server.setError("configs", 500);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(NoItemInternetImage.class.getName(), next.getComponent().getClassName());

        // The no-connection screen is built from the intent the splash started, so it receives the
        // same extras.
        NoItemInternetImage noInternet = Robolectric.buildActivity(NoItemInternetImage.class, next).setup().get();
        // The error is cleared before the tap, so the retried load succeeds.
        server.setError("configs", 0);
        noInternet.findViewById(R.id.bt_retry).performClick();
        assertEquals(IntroSliderActivity.class.getName(), nextStarted(noInternet).getComponent().getClassName());
    }

    @Test
    public void laterStartGoesHome() throws Exception {
        // With the categories already marked loaded, the splash goes straight to home.
        AppPrefs.getAppPrefs().setCategoriesUpdate(true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void lastIntroPageSavesTheChosenLanguagesAndOpensHome() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        nextStarted(splash);
        // The intro is built directly instead of from the splash's intent; visible() attaches its
        // window as on a device.
        IntroSliderActivity intro = Robolectric.buildActivity(IntroSliderActivity.class).setup().visible().get();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        // Three Next taps move the pager from page 0 to page 3. The main looper is idled after
        // each tap, before getCurrentItem is read.
        for (int page = 1; page <= 3; page++) {
            intro.findViewById(R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }
        // The ViewPager holds several pages as children, so every page is searched for a flex_box
        // that has buttons. If none has any, languages stays null and the assert below throws.
        FlexboxLayout languages = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            FlexboxLayout box = pager.getChildAt(i).findViewById(R.id.flex_box);
            if (box != null && box.getChildCount() > 0) languages = box;
        }
        assertEquals(3, languages.getChildCount());
        ((Button) languages.getChildAt(1)).performClick();
        // Next on the last page is expected to save the set below, which holds "en" and "hi",
        // start home and finish the intro.
        intro.findViewById(R.id.btn_next).performClick();

        assertEquals(new HashSet<>(Arrays.asList("en", "hi")),
                PreferenceManager.getDefaultSharedPreferences(intro).getStringSet("languagecontent", null));
        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
