/*
 * Robolectric tests for the lists built on FavoriteComponent. Each test first writes its data into
 * ArticleStore's box store. It then builds the screen and pumps both the Litho layout looper and
 * the main looper through idle() before it reads the card titles out of the view tree. The last
 * test registers a collector on the default EventBus and posts a change while the fragment's view
 * is gone, then expects no subscriber to have thrown.
 */
package com.midania.articleviewer.favorites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.litho.ComponentTree;
import com.midania.articleviewer.R;
import com.midania.articleviewer.ResourceIds;
import com.midania.articleviewer.activity.NotificationsActivity;
import com.midania.articleviewer.fragments.FavoriteFragment;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Notification;
import com.midania.articleviewer.models.eventbus.SavedArticlesChangedEvent;
import com.midania.articleviewer.utils.ArticleStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The lists built on FavoriteComponent: favourites and history (FavoriteFragment), notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FavoriteListsTest {
    /**
     * Runs after every test, pass or fail, so no test leaves the box store open for the next one.
     */
    @After
    public void closeStore() {
        ArticleStore.getBoxStore().close();
    }

    /**
     * Rows are laid out on the Litho layout thread, and work there and on the main thread can post
     * to each other, so both loopers are idled in turns. The loop stops once both report idle, or
     * after 100 rounds, so a looper that keeps rescheduling cannot hang the test.
     */
    private static void idle() {
        Looper l = ComponentTree.getDefaultLayoutThreadLooper();
        for (int i = 0; i < 100; i++) {
            shadowOf(l).idle();
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(l).isIdle() && shadowOf(Looper.getMainLooper()).isIdle()) break;
        }
    }

    /** Titles of the laid-out card rows. */
    private static List<String> titles(View view, List<String> found) {
        // Matching by id rather than by type picks only each card's title view, and titles are
        // gathered in depth-first order of the tree.
        if (view.getId() == R.id.tv_title) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) titles(((ViewGroup) view).getChildAt(i), found);
        }
        // Returns the list it was given, so a caller can pass a new empty list and use the result
        // in one expression.
        return found;
    }

    private static View show(FavoriteFragment fragment) {
        // A bare AppCompatActivity hosts the fragment, so the list is tested without the app's own
        // screens around it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        // commitNow attaches the fragment synchronously, so its view exists before idle() runs the
        // layout work.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.requireView();
    }

    @Test
    public void savedFavouriteIsListedUnderFavouritesAndHistoryStaysEmpty() {
        Article article = new Article();
        article.setLink("https://news.example/saved");
        article.setTitle("Saved for later");
        article.setThumbnail("https://img.example/saved.jpg");
        article.setContent("{\"data\":[{\"p\":\"A saved story.\"}]}");
        article.setFav(true);
        // The favourite is stored before any fragment is built, so the list has it when it first
        // loads.
        ArticleStore.saveFavoriteArticle(article);

        // The test treats newInstance(false) as the favourites list and newInstance(true) as
        // history.
        View favourites = show(FavoriteFragment.newInstance(false));
        assertEquals(Collections.singletonList("Saved for later"), titles(favourites, new ArrayList<>()));
        // With one row present, the empty view is expected to be hidden.
        assertEquals(View.GONE, favourites.findViewById(R.id.empty_view).getVisibility());

        View history = show(FavoriteFragment.newInstance(true));
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_view).getVisibility());
        // History holds nothing here, so the empty view shows and the view with ResourceIds.ROOT
        // is expected to be gone.
        assertEquals(View.GONE, history.findViewById(ResourceIds.ROOT).getVisibility());
    }

    @Test
    public void notificationsScreenListsAStoredNotification() {
        Notification notification = new Notification();
        notification.setTitle("Shared article");
        notification.setLink("https://news.example/shared");
        notification.setTimestamp(1700000000L);
        // The notification goes straight into its box, so this test covers only reading and
        // showing it.
        ArticleStore.getBoxStore().boxFor(Notification.class).put(notification);

        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().visible().get();
        idle();
        // The whole decor view is searched, so the row is found wherever it sits in the activity's
        // layout.
        assertEquals(Collections.singletonList("Shared article"), titles(activity.getWindow().getDecorView(), new ArrayList<>()));
    }

    /** What EventBus reports of a subscriber that threw. */
    public static class Failures extends ArrayList<SubscriberExceptionEvent> {
        /**
         * EventBus posts a SubscriberExceptionEvent when a subscriber throws during delivery;
         * collecting them turns an exception EventBus would only log into something the test can
         * assert on.
         */
        @Subscribe
        public void onFailure(SubscriberExceptionEvent failure) {
            add(failure);
        }
    }

    @Test
    public void anUpdateWhileTheListsViewIsGoneFailsNoSubscriber() {
        FavoriteFragment favourites = FavoriteFragment.newInstance(false);
        show(favourites);
        Failures failures = new Failures();
        // Registered after the fragment is shown, so only failures caused by the post below are
        // collected.
        EventBus.getDefault().register(failures);
        // as a back stack or a detaching pager leaves it: view destroyed, fragment kept
        favourites.getParentFragmentManager().beginTransaction().detach(favourites).commitNow();
        // The fragment still exists but has no view, so its handler for this event runs against a
        // missing view; any exception becomes an entry in failures.
        EventBus.getDefault().post(new SavedArticlesChangedEvent());
        assertEquals(Collections.emptyList(), failures);
    }
}
