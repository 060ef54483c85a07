package com.midania.articleviewer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.litho.ComponentHost;
import com.facebook.litho.ComponentTree;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app under Robolectric from its launcher activity, as the
 * launcher would, against the stand-in backend, and lets it go on through the screens it reaches,
 * tapping "Next" through the intro as a first-time user does. Each screen's activity and visible text
 * are printed and a PNG of it is saved under target/screens/. Not a test: surefire does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Runs this class through JUnit outside surefire. Each failure's stack trace is printed, and
     * the exit code is 0 only when the run succeeded.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Screens saved so far. It numbers the PNGs so they sort in the order the screens were shown.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestBackend.start().getBaseUrl());
        // network permissions are normal ones: the installer grants them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // Starts from the launcher intent, as a home screen would. Each turn of the loop opens
        // whatever the previous screen started, and the run ends when a screen starts nothing.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (launch != null) {
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().visible().get();
            launch = settle(activity);
            View next = activity.findViewById(R.id.btn_next);
            // Taps Next while the screen stays put, as on the intro pages. It stops once a tap
            // starts another activity, the screen finishes, or there is no Next button.
            while (launch == null && next != null && !activity.isFinishing()) {
                next.performClick();
                launch = settle(activity);
            }
        }
    }

    /** Lets the screen run until it starts another one or stays put, then shows and saves it. */
    private Intent settle(Activity activity) throws Exception {
        Intent next = null;
        // At most 300 rounds, each 20 ms of looper time plus 10 ms of real sleep for network
        // threads. That is 6 s of looper time, and the loop stops as soon as an activity is
        // started.
        for (int i = 0; i < 300 && next == null; i++) {
            // Litho's layout thread has its own looper, which idling the main looper does not run.
            shadowOf(ComponentTree.getDefaultLayoutThreadLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        // 720x1280 px is the configured w360dp-h640dp at xhdpi (density 2): 360x2 by 640x2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, 03-HomeActivity.png for the third screen.
        File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectText(root, texts);
        System.out.println("screen " + screens + ": " + activity.getClass().getName() + " -> " + png);
        System.out.println("  " + String.join(" | ", texts));
        return next;
    }

    private static void collectText(View view, List<String> texts) {
        // A hidden view's whole subtree is skipped, so only what a user could see is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        // Litho draws text without TextViews, so the text items a ComponentHost mounts are read
        // from it.
        if (view instanceof ComponentHost) {
            for (CharSequence text : ((ComponentHost) view).getTextContent().getTextItems()) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
