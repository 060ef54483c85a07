/*
 * Robolectric tests for the article options sheet and the report sheet it opens, hosted in
 * NotificationsActivity with a signed-in reader and a local backend server. setUp starts the app
 * against the server, signs in, waits until a User is stored and builds an article whose link
 * points at that server. Actions on the sheets store a favourite or a report locally. sync() then
 * takes the SyncUserService intent the app started last and runs it by hand, after which the test
 * checks what the server received. Two tests recreate the host and check that a restored sheet
 * still acts on its article.
 */
package com.midania.articleviewer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.TestBackend;
import com.midania.articleviewer.activity.NotificationsActivity;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Report;
import com.midania.articleviewer.models.User;
import com.midania.articleviewer.service.SyncUserService;
import com.midania.articleviewer.utils.ArticleStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleOptionsFragmentTest {
    /**
     * Started per test; its base URL forms the article's link, and its getters expose the
     * favourites and reports that sync sent.
     */
    private BackendServer server;
    /**
     * The activity that shows the sheets; tests that recreate it reassign this field to the new
     * instance.
     */
    private FragmentActivity host;
    private Article article;

    /** A signed-in reader on a screen other than Home (the notifications list also shows the sheet). */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.startApp();
        FirebaseAuth.getInstance().signInForStandIn("sheet@example.org", "Sheet Reader", "password");
        User.insertUserandSync(FirebaseAuth.getInstance().getCurrentUser());
        // Polls until User.getUser() returns a user, so no test starts before the signed-in reader
        // is stored.
        TestBackend.await(() -> User.getUser() != null);
        host = Robolectric.buildActivity(NotificationsActivity.class).setup().visible().get();
        article = new Article();
        // The id 104 is checked later, both in the stored report and in the report the server
        // receives.
        article.setArticleId(104);
        article.setTitle("Sheet article");
        article.setLink(server.getBaseUrl() + "/articles/sheet.html");
    }

    @After
    public void closeStore() {
        ArticleStore.getBoxStore().close();
    }

    /** As a row's menu button does (ads/ArticleBinder.showArticleOptions). */
    private View showSheet() {
        ArticleOptionsFragment sheet = new ArticleOptionsFragment();
        sheet.setArticle(article);
        // No tag is given; tests find the sheets by type among the host's fragments instead.
        sheet.show(host.getSupportFragmentManager(), null);
        // Idling runs the pending show transaction, so requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.requireView();
    }

    /** Runs the sync service the app started last. */
    private void sync() {
        Intent intent = null;
        // Drains every started-service intent and keeps only the last, so earlier starts are
        // skipped.
        for (Intent next; (next = shadowOf(ArticleViewer.getInstance()).getNextStartedService()) != null; ) intent = next;
        assertEquals(SyncUserService.class.getName(), intent.getComponent().getClassName());
        // Calls handleIntent directly, which runs the sync on the test thread before the next
        // assertion.
        Robolectric.buildIntentService(SyncUserService.class, intent).create().handleIntent();
    }

    /** A finger's tap: a view that is not clickable ignores it. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up follows 50 ms later, well short of a long
        // press, so the view sees a plain tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets any work the click posts run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouriteFromTheSheetIsStoredAndSentOnSync() {
        showSheet().findViewById(R.id.save_later).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ArticleStore.isFavorited(article.getLink()));
        // A snackbar text view present in the host is the confirmation the test expects after
        // saving.
        assertTrue(host.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        sync();
        assertTrue(server.getFavorites().stream().anyMatch(a -> a.get("link").getAsString().equals(article.getLink())));
    }

    @Test
    public void reportWithOthersNeedsMoreThanFiveCharacters() {
        showSheet().findViewById(R.id.ll_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReportFragment report = (ReportFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReportFragment).findFirst().get();
        // Picking the "others" reason is expected to enable the free-text field whose length gates
        // submit.
        report.binding.othersRadio.performClick();
        report.binding.otherEdit.setText("bad");
        // "bad" is three characters, not more than five, so the button is expected to stay
        // unclickable and the tap does nothing.
        tap(report.binding.submitButton);
        assertFalse(report.binding.submitButton.isClickable());
        assertTrue(Report.get().isEmpty());

        // "misleading" is ten characters, over the limit, so this tap submits.
        report.binding.otherEdit.setText("misleading");
        tap(report.binding.submitButton);
        assertEquals("misleading", Report.get().get(0).getReason());
        sync();
        // The server's report must carry the typed reason, the type "Others" and article id 104.
        assertTrue(server.getReports().stream().anyMatch(r -> r.get("reason").getAsString().equals("misleading")
                && r.get("type").getAsString().equals("Others") && r.get("articleid").getAsLong() == 104));
    }

    /**
     * Returns the first ReportFragment among the host's fragments; get() throws if none is
     * showing.
     */
    private ReportFragment report() {
        return (ReportFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReportFragment).findFirst().get();
    }

    private ReportFragment openReport() {
        showSheet().findViewById(R.id.ll_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return report();
    }

    @Test
    public void submitBeforeChoosingAReasonStoresNoReport() {
        // No reason was chosen, so the tap is expected to store nothing.
        tap(openReport().binding.submitButton);
        assertTrue(Report.get().isEmpty());
    }

    @Test
    public void reportSheetShownWhileTheHostIsRecreatedStillReportsItsArticle() {
        // This test builds its own controller so it can recreate the activity; the host made in
        // setUp is replaced.
        ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class).setup().visible();
        host = controller.get();
        openReport();
        // Neither sheet is given the article again after recreation, so the check below shows the
        // restored report sheet still knows article 104.
        host = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        report().requireView().findViewById(R.id.rb_spam).performClick();
        tap(report().binding.submitButton);
        assertEquals(104, Report.get().get(0).getArticleid());
    }

    @Test
    public void optionsSheetShownWhileTheHostIsRecreatedStillSavesItsArticle() {
        ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class).setup().visible();
        host = controller.get();
        showSheet();
        host = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No looper idle follows the click, so the favourite is expected to be stored during the
        // click itself.
        host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ArticleOptionsFragment)
                .findFirst().get().requireView().findViewById(R.id.save_later).performClick();
        assertTrue(ArticleStore.isFavorited(article.getLink()));
    }
}
