/*
 * Delivers push messages and new tokens to FirebasePushNotificationService as intents, the way the
 * messaging host hands them over, and checks what follows: a system notification that opens the
 * reader, a row in NotificationsActivity that opens the article and disappears once tapped,
 * nothing at all with notifications switched off, and the token reaching the backend once a user
 * syncs. deliver runs the service until it stops itself, message builds the data payload, and row
 * walks the view tree to find the tappable card. The class runs with native graphics and a fixed
 * 360x640 dp screen, under which the Litho-built list and reader are laid out.
 */
package com.midania.articleviewer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.litho.ComponentTree;
import com.google.firebase.auth.FirebaseAuth;
import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.TestBackend;
import com.midania.articleviewer.activity.NewsDetailActivity;
import com.midania.articleviewer.activity.NewsDetailActivityTest;
import com.midania.articleviewer.activity.NotificationsActivity;
import com.midania.articleviewer.activity.SettingsActivity;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Notification;
import com.midania.articleviewer.models.User;
import com.midania.articleviewer.utils.ArticleStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import stubserver.BackendServer;

/** Push messages and tokens, delivered to the service as the messaging host does (an intent). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FirebasePushNotificationServiceTest {
    @After
    public void closeStore() {
        // Closes the store opened by the app start so the next test's start opens it again.
        ArticleStore.getBoxStore().close();
    }

    private static FirebasePushNotificationService deliver(Intent intent) throws InterruptedException {
        // setClass adds the component while keeping the action, so the service sees the same
        // intent the host would send for a message or a token.
        intent.setClass(ArticleViewer.getInstance(), FirebasePushNotificationService.class);
        FirebasePushNotificationService service = Robolectric.buildService(FirebasePushNotificationService.class, intent).create().startCommand(0, 1).get();
        // Waiting until the service stops itself is how callers know the delivered intent has been
        // handled.
        TestBackend.await(() -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    private static Intent message(BackendServer server) {
        // The extras are the message's data keys; content holds a JSON list with one p entry and
        // one h entry, and both texts are looked for later in the reader.
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "City council approves new riverfront metro line")
                .putExtra("type", "article").putExtra("link", server.getBaseUrl() + "/articles/riverfront-metro.html")
                .putExtra("thumbnail", server.getBaseUrl() + "/img/metro-line.png").putExtra("icon", server.getBaseUrl() + "/img/icon-metro.png")
                .putExtra("author", "Metro Daily").putExtra("tag", "world").putExtra("reaablity", "0")
                .putExtra("content", "{\"data\":[{\"p\":\"The line will link the old docks to the stadium.\"},{\"h\":\"Work starts in spring\"}]}");
    }

    private static NotificationManager notifications() {
        return (NotificationManager) ArticleViewer.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The row whose title is title: the view of its card that takes the tap. */
    private static View row(View view, String title) {
        // A row is recognised by its tv_title view holding exactly the given title.
        if (view.getId() == R.id.tv_title && ((TextView) view).getText().toString().equals(title)) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view;
        }
        // Depth first, children in order; the first match wins and null means no row with that
        // title is on screen.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void messageIsShownAndListedUnderNotificationsWhereATapOpensItInTheReaderAndTheRowGoes() throws Exception {
        BackendServer server = TestBackend.startApp();
        String link = server.getBaseUrl() + "/articles/riverfront-metro.html";
        deliver(message(server));
        // The notification can be posted after the service has stopped, so the test waits for it
        // separately.
        TestBackend.await(() -> !shadowOf(notifications()).getAllNotifications().isEmpty());
        // getSavedIntent returns the intent wrapped inside the notification's PendingIntent.
        Intent open = shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(link, ((Notification) open.getSerializableExtra("notification")).getLink());

        NotificationsActivity list = Robolectric.buildActivity(NotificationsActivity.class).setup().visible().get();
        // Litho lays out on its own thread looper; idling it and then the main looper lets the
        // rows exist before the tree is searched.
        shadowOf(ComponentTree.getDefaultLayoutThreadLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        row(list.getWindow().getDecorView(), "City council approves new riverfront metro line").performClick();
        Intent read = shadowOf(list).getNextStartedActivity();
        // The tap starts the reader with the matching article under the extra key postion.
        assertEquals(link, ((Article) read.getSerializableExtra("postion")).getLink());
        // Tapping the row deletes its stored notification, leaving the box empty.
        assertTrue(ArticleStore.getBoxStore().boxFor(Notification.class).getAll().isEmpty());
        ActivityController<NewsDetailActivity> reader = Robolectric.buildActivity(NewsDetailActivity.class, read).setup().visible();
        // Waits until the reader shows the title and the two texts the message carried.
        NewsDetailActivityTest.await(reader.get(), root -> NewsDetailActivityTest.texts(root).containsAll(Arrays.asList(
                "City council approves new riverfront metro line", "The line will link the old docks to the stadium.", "Work starts in spring")));
        reader.get().getOnBackPressedDispatcher().onBackPressed();
        reader.pause().stop().destroy();
        // Back press on the reader finishes it rather than leaving it open.
        assertTrue(reader.get().isFinishing());
    }

    @Test
    public void withNotificationsSwitchedOffAMessageIsNeitherStoredNorShown() throws Exception {
        BackendServer server = TestBackend.startApp();
        // One click on the notifiation preference is expected to switch notifications off.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().getFragments().get(0)).findPreference("notifiation").performClick();
        deliver(message(server));
        // Nothing can be awaited when nothing should happen, so a fixed pause and an idle main
        // looper give any late work a chance before its absence is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ArticleStore.getBoxStore().boxFor(Notification.class).getAll().isEmpty());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenReachesTheServerWithTheUsersSync() throws Exception {
        BackendServer server = TestBackend.startApp();
        // The token arrives before any user has signed in.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-token-1"));
        FirebaseAuth.getInstance().signInForStandIn("push@example.org", "Push Reader", "password");
        User.insertUserandSync(FirebaseAuth.getInstance().getCurrentUser());
        // insertUserandSync queues SyncUserService, which may happen off the test thread, so the
        // test waits for the start to be recorded.
        TestBackend.await(() -> shadowOf(ArticleViewer.getInstance()).peekNextStartedService() != null);
        Intent sync = shadowOf(ArticleViewer.getInstance()).getNextStartedService();
        Robolectric.buildIntentService(SyncUserService.class, sync).create().get().onHandleIntent(sync);
        // The server user carries the token delivered earlier, so it was kept until a user existed
        // to sync with.
        assertTrue(server.getUsers().stream().anyMatch(u -> u.get("email").getAsString().equals("push@example.org")
                && u.get("token").getAsString().equals("push-token-1")));
    }
}
