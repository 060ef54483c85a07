/*
 * Checks HomeActivity after a first start. setUp builds the splash so it loads the channels from
 * the test backend, waits until it starts a next screen, then builds home visible at a fixed
 * 360x640 dp size with native graphics. The helpers walk the view tree: texts gathers the text of
 * shown TextViews and Litho hosts, find returns the first shown view of a type, and typeSearch
 * focuses and fills the search bar. The waits go through TestBackend.await, which idles the Litho
 * layout and main loopers for up to 10 s, and closeStore closes the ArticleStore box after each
 * test.
 */
package com.midania.articleviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentHost;
import com.facebook.litho.LithoView;
import com.midania.articleviewer.R;
import com.midania.articleviewer.TestBackend;
import com.midania.articleviewer.utils.ArticleStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Home after a first start (the splash has loaded the channels from the stand-in backend). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The test only waits until the splash has started something. It never reads that intent
        // and builds home directly.
        TestBackend.await(() -> shadowOf(splash).getNextStartedActivity() != null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
    }

    @After
    public void closeStore() {
        // Closes the ArticleStore box after each test, as each test starts the app anew.
        ArticleStore.getBoxStore().close();
    }

    /** Texts shown under the view: text views' and Litho rows'. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown needs this view and all its ancestors to be visible, so hidden pages and views
        // add nothing.
        if (!view.isShown()) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        // A ComponentHost draws Litho's Text components without TextView children, so its text
        // items are read through getTextContent.
        if (view instanceof ComponentHost)
            for (CharSequence text : ((ComponentHost) view).getTextContent().getTextItems()) out.add(text.toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private List<String> tabs() {
        // The tab titles in the order the tab strip lays them out.
        return texts(home.findViewById(R.id.viewpagertab));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search, children in index order, and the first shown match wins. A match
        // that is not shown is skipped, but its children are still searched.
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private EditText typeSearch(String text) {
        // Focus is requested before the text is set, as a user would focus the field before
        // typing.
        EditText input = home.findViewById(R.id.search_bar_text);
        input.requestFocus();
        input.setText(text);
        return input;
    }

    @Test
    public void newsTabsShowTheSelectedChannelsAndTheFirstListsItsArticles() throws Exception {
        // Four tabs: "For You" first, then the three channels the splash selected.
        assertEquals(Arrays.asList("For You", "World", "Technology", "Sports"), tabs());
        View pager = home.findViewById(R.id.viewPager);
        // Articles arrive over the network, so the test waits until the first tab's list shows
        // this title.
        TestBackend.await(() -> texts(pager).contains("Undersea cable upgrade doubles bandwidth between two continents"));
    }

    @Test
    public void unselectingAChannelInThePickerRemovesItsTab() throws Exception {
        home.findViewById(R.id.add_button).performClick();
        // The add button is expected to start the channel picker; that intent is used to build the
        // picker below.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectNewsCategoriesActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SelectNewsCategoriesActivity> picker = Robolectric.buildActivity(SelectNewsCategoriesActivity.class, next).setup().visible();
        ListView list = find(picker.get().getWindow().getDecorView(), ListView.class);
        // Row 1 starts checked. Unchecking it is expected to drop the "World" tab.
        assertTrue(list.isItemChecked(1));
        // performItemClick takes the row view, its position and its id, here 1 and 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(list.isItemChecked(1));
        // The picker is finished and then run through pause, stop and destroy. After the main
        // looper idles, home must show the tabs without "World".
        picker.get().finish();
        picker.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("For You", "Technology", "Sports"), tabs());
    }

    @Test
    public void aSearchForAWordInOneTitleShowsThatArticle() throws Exception {
        EditText input = typeSearch("cable");
        // Only an ACTION_DOWN Enter event is sent, and that alone is expected to start the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View results = home.findViewById(R.id.search_container);
        TestBackend.await(() -> texts(results).contains("Undersea cable upgrade doubles bandwidth between two continents"));
        // The query is "cable", so a title without that word must not be among the results.
        assertFalse(texts(results).contains("Battery startup shows a phone that charges in nine minutes"));
    }

    @Test
    public void typedAndTrendingSuggestionsReachTheSearchView() throws Exception {
        View search = home.findViewById(R.id.floating_search_view);
        // An empty query is expected to show the trending suggestions, one of which is "undersea
        // cable".
        typeSearch("");
        TestBackend.await(() -> texts(search).contains("undersea cable"));
        // A typed word is expected to bring suggestions that contain it.
        typeSearch("monsoon");
        TestBackend.await(() -> texts(search).contains("monsoon reaches the southern coast two days early"));
    }

    @Test
    public void theFabBringsAScrolledListBackToTheTop() throws Exception {
        View pager = home.findViewById(R.id.viewPager);
        TestBackend.await(() -> texts(pager).contains("Undersea cable upgrade doubles bandwidth between two continents"));
        // the news tab's list: the first Litho view shown
        RecyclerView list = find(find(pager, LithoView.class), RecyclerView.class);
        // Scrolls to the last item. The wait below confirms the list has left the top before the
        // FAB is tapped.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestBackend.await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // floatingActionButton is read directly as a field of HomeActivity.
        home.floatingActionButton.performClick();
        TestBackend.await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void backGoesToTheNewsTabThenWarnsThenFinishes() {
        // Tapping tab 1 moves the pager to page 1.
        home.tab_layout.getChildAt(1).performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        // The first back press on another tab goes to the news tab, page 0. The second only warns
        // and leaves home open, and the third finishes it.
        home.onBackPressed();
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
