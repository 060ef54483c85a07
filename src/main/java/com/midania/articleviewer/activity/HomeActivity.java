/*
 * Runs the main screen by wiring a pager of four fragments to the bottom bar, the floating search,
 * the navigation drawer and the FAB. The pager positions, the bar indexes and the `fragments` list
 * share one order, and `onFabClick` relies on it when it casts by position. `searchFragment` is
 * the one piece of mutable state: `showSearch` sets it, `closeSearch` clears it, and while it is
 * set the FAB and the back key act on the search results before the tabs. The back key works
 * through an ordered chain that ends in `ExitConfirmer`. `onActivityResult` finishes the sign-in
 * and overlay-permission flows started from the dialogs.
 */
package com.midania.articleviewer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.adapter.TabPagerAdapter;
import com.midania.articleviewer.fragments.AskOverlyDialog;
import com.midania.articleviewer.fragments.FavoriteFragment;
import com.midania.articleviewer.fragments.LoginFragment;
import com.midania.articleviewer.fragments.NewsRootFragment;
import com.midania.articleviewer.fragments.ProfileFragment;
import com.midania.articleviewer.fragments.SearchFragment;
import com.midania.articleviewer.fragments.VideosRootFragment;
import com.midania.articleviewer.models.AppPrefs;
import com.midania.articleviewer.models.User;
import com.midania.articleviewer.news.AboutActivity;
import com.midania.articleviewer.utils.AppIntents;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ExitConfirmer;
import com.midania.articleviewer.view.CustomViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ibrahimsn.lib.SmoothBottomBar;

/**
 * The main screen: the bottom bar switches the pager between news, videos, favourites and history;
 * the floating search suggests words (trending ones while empty) and shows the results for the
 * current tab; the drawer opens the sign-in or profile sheet and the about page; the FAB brings the
 * current list back to the top.
 */
public class HomeActivity extends AppCompatActivity {
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_layout)
    public SmoothBottomBar tab_layout;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.floating_action_button)
    public FloatingActionButton floatingActionButton;
    @BindView(R.id.floating_search_view)
    FloatingSearchView floatingSearchView;
    /**
     * Index 0 is news, 1 is videos, 2 is favourites and 3 is history, the same order as the titles
     * given to the adapter and the items of the bottom bar.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Null while no search result is shown; `onFabClick` and `onBackPressed` test it to decide
     * whether they act on the search or on the tabs.
     */
    private SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        fragments.add(new NewsRootFragment());
        fragments.add(new VideosRootFragment());
        fragments.add(FavoriteFragment.newInstance(false));
        fragments.add(FavoriteFragment.newInstance(true));
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(getString(R.string.tab_news),
                getString(R.string.tab_videos), getString(R.string.favorites), getString(R.string.tab_history))));
        // every page stays alive, so each keeps its list and channel tabs
        viewPager.setOffscreenPageLimit(fragments.size());
        // Moves the pager without animation, so the in-between pages do not flash past; returning
        // true lets the bar show the item as selected.
        tab_layout.setOnItemSelectedListener(pos -> {
            viewPager.setCurrentItem(pos, false);
            return true;
        });

        floatingSearchView.attachNavigationDrawerToMenuButton(mDrawerLayout);
        floatingSearchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                // Trending words are fetched only for an empty box, so focusing a box that still
                // holds a query keeps the suggestions already shown.
                if (floatingSearchView.getQuery().isEmpty()) showTrending();
            }

            @Override
            public void onFocusCleared() {
            }
        });
        // Each change of the text triggers a request, and clearing the box brings the trending
        // list back in place of completions.
        floatingSearchView.setOnQueryChangeListener((oldQuery, newQuery) -> {
            if (newQuery.isEmpty()) {
                showTrending();
            } else {
                // an error status answers with no body: nothing to show then
                ArticleViewer.getInstance().getNewsPostApi().loadSuggestions(newQuery, topLevel -> {
                    // Replaces the whole suggestion list with the server's completions for the
                    // current text.
                    if (topLevel != null) floatingSearchView.swapSuggestions(ArticleHelper.toSuggestionItems(topLevel.getCompleteSuggestion()));
                });
            }
        });
        floatingSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                // A tapped suggestion takes the same path as a typed search, using the
                // suggestion's text as the query.
                showSearch(searchSuggestion.getBody());
            }

            @Override
            public void onSearchAction(String currentQuery) {
                showSearch(currentQuery);
            }
        });

        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(item -> {
            // Closes the drawer first, so it is not left open behind the dialog or activity that
            // follows.
            mDrawerLayout.closeDrawers();
            if (item.getItemId() == R.id.nav_about) {
                startActivity(new Intent(this, AboutActivity.class));
            } else if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                new LoginFragment().show(getSupportFragmentManager(), null);
            } else {
                new ProfileFragment().show(getSupportFragmentManager(), null);
            }
            return true;
        });

        // the dialog sets the flag whichever way it is closed: it is asked once
        if (!AppPrefs.getAppPrefs().isCanshowOverlayDialog() && !AppIntents.canDrawOverlays(this)) {
            AskOverlyDialog.showDialog(getSupportFragmentManager());
        }
    }

    private void showTrending() {
        // Converts the loaded items into suggestion entries and swaps them into the search view
        // once the load calls back.
        ArticleViewer.getInstance().getNewsPostApi().loadTrending(items -> floatingSearchView.swapSuggestions(ArticleHelper.trendingFromItems(items)));
    }

    /** Results for the tab shown: news on the news tab, videos on the others (SearchFragment's tab index). */
    private void showSearch(String query) {
        floatingSearchView.setSearchBarTitle(query);
        // The tab index is fixed when the search runs, so switching tabs later does not change the
        // kind of results shown. `replace` drops any earlier result fragment, so at most one is
        // attached.
        searchFragment = SearchFragment.newInstance(query, viewPager.getCurrentItem());
        getSupportFragmentManager().beginTransaction().replace(R.id.search_container, searchFragment).commit();
        findViewById(R.id.search_container).setVisibility(View.VISIBLE);
    }

    private void closeSearch() {
        // Expects a result fragment to be present; `onBackPressed`, its only caller here, checks
        // for null first.
        getSupportFragmentManager().beginTransaction().remove(searchFragment).commit();
        searchFragment = null;
        findViewById(R.id.search_container).setVisibility(View.GONE);
        floatingSearchView.setSearchBarTitle("");
    }

    public void resetToHomeTab() {
        // The bar's listener only drives the pager and not the other way round, so the bar's
        // highlight is set separately to match.
        viewPager.setCurrentItem(0, false);
        tab_layout.setItemActiveIndex(0);
    }

    @OnClick(R.id.floating_action_button)
    public void onFabClick() {
        // With no search open, the action follows the shown tab: 0 and 1 refresh their root
        // fragment's page, while 2 and 3 go to the favourites or history fragment at that index.
        int tab = viewPager.getCurrentItem();
        if (searchFragment != null) {
            searchFragment.scrollToTop();
        } else if (tab == 0) {
            ((NewsRootFragment) fragments.get(0)).refreshCurrentPage();
        } else if (tab == 1) {
            ((VideosRootFragment) fragments.get(1)).refreshCurrentPage();
        } else {
            ((FavoriteFragment) fragments.get(tab)).updateFab();
        }
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer. For example, on the history tab with a search open, the
        // first press closes the search, the second returns to news, and the third reaches the
        // exit confirmer.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else if (searchFragment != null) {
            closeSearch();
        } else if (viewPager.getCurrentItem() != 0) {
            resetToHomeTab();
        } else {
            ExitConfirmer.onBackPressed(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: the sign-in screen (LoginFragment); the signed-in user is stored and synced
        if (requestCode == 100 && resultCode == RESULT_OK) {
            User.insertUserandSync(FirebaseAuth.getInstance().getCurrentUser());
        }
        // 2084: back from the overlay setting (AskOverlyDialog); once it is allowed the dialog has done its job
        if (requestCode == 2084 && AppIntents.canDrawOverlays(this)) {
            // The dialog is looked up by the tag it was shown with; if it is no longer attached,
            // nothing is dismissed.
            Fragment dialog = getSupportFragmentManager().findFragmentByTag("AskOverlyDialog");
            if (dialog != null) ((DialogFragment) dialog).dismiss();
        }
    }
}
