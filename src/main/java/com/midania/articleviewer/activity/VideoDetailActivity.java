/*
 * Shows videos and ads in a full-screen ViewPager2 whose pages come from the article list on the
 * ArticleViewer singleton. It opens at the article passed in the intent. A page-change callback
 * tells the fragment being left that it is hidden and the one being entered that it is visible,
 * and a delayed task marks the first page resumed. The options menu switches the mute state held
 * by ArticleHelper. The adapter builds a fragment type for each article's view type and keeps weak
 * references by position, so the activity can reach live fragments without keeping them in memory.
 */
package com.midania.articleviewer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.databinding.ViewPagerLayoutBinding;
import com.midania.articleviewer.fragments.AdMobBlackNativeFragment;
import com.midania.articleviewer.fragments.ArticleBaseFragment;
import com.midania.articleviewer.fragments.FacebookBlackAdFragment;
import com.midania.articleviewer.fragments.YoutubeDetailFragment;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.utils.ArticleHelper;
import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

public class VideoDetailActivity extends AppCompatActivity {
    /**
     * Holds the page that is currently showing. The callback reads it as the page being left
     * before overwriting it.
     */
    private int currentIndex;
    ViewPagerLayoutBinding binding;

    private List<Article> articles;
    private ArticlePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.video_detail_activity);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        setTitle("");

        binding.toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        appBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Removing the outline provider drops the app bar's elevation shadow, so the transparent
        // bar shows no edge.
        appBarLayout.setOutlineProvider(null);

        Article article = (Article) getIntent().getSerializableExtra("video");

        articles = ArticleViewer.getInstance().getArticles();

        // indexOf matches by equals, and it gives -1 when the intent's article is not in the list.
        currentIndex = articles.indexOf(article);

        pagerAdapter = new ArticlePagerAdapter(VideoDetailActivity.this, articles);
        binding.viewPager.setAdapter(pagerAdapter);

        binding.pagerIndicator.attachToPager(binding.viewPager);

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // On the first selection, made by setCurrentItem below, the position already
                // equals currentIndex, so there is no hide step. For a move from 2 to 3, page 2 is
                // marked hidden, page 3 is marked visible, and currentIndex becomes 3.
                if(position != currentIndex){
                    ArticleBaseFragment fragment = pagerAdapter.getFragment(currentIndex);
                    if(fragment != null){
                        fragment.markHidden();
                    }
                }

                // getFragment can return null if the fragment has not been created yet or has been
                // garbage-collected. In that case the call is skipped.
                ArticleBaseFragment fragment = pagerAdapter.getFragment(position);
                if(fragment != null){
                    fragment.markVisible();
                }

                currentIndex = position;
            }
        });

        // Passing false jumps straight to the page with no scrolling animation. This call comes
        // after the callback is registered, so that callback sees it.
        binding.viewPager.setCurrentItem(currentIndex, false);

        // Runs on the thread that creates the Handler, one second later, and uses whatever
        // currentIndex holds at that moment. If the user has swiped in the meantime, the newer
        // page is the one marked resumed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ArticleBaseFragment fragment = pagerAdapter.getFragment(currentIndex);
                if(fragment != null) {
                    fragment.markResumed();
                }
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sound, menu);

        // The icon is set from ArticleHelper's state so the menu matches the current mute setting
        // when it is built.
        boolean isMuted = ArticleHelper.isMuted();

        MenuItem menuItem = menu.findItem(R.id.action_volume);
        menuItem.setIcon(isMuted ? R.drawable.ic_volume_off : R.drawable.ic_volume_up);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if(id == R.id.action_volume) {
            // Flips the mute state and sets the icon to match the new state. The result of super
            // is still returned for both items.
            if(ArticleHelper.isMuted()) {
                item.setIcon(R.drawable.ic_volume_up);
                ArticleHelper.unmuteAudio();
            } else {
                item.setIcon(R.drawable.ic_volume_off);
                ArticleHelper.muteAudio();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private class ArticlePagerAdapter extends FragmentStateAdapter {
        /**
         * Entries are weak references, so a fragment the pager has dropped can be collected even
         * though it is still in the cache. Entries are overwritten by position and never removed.
         */
        Hashtable<Integer, WeakReference<ArticleBaseFragment>> fragmentCache = new Hashtable<>();

        List<Article> articles;

        public ArticlePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Article> articles) {
            super(fragmentActivity);
            this.articles = articles;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Article article = articles.get(position);

            // A cached fragment is returned again only while it is still added; one the pager has
            // removed is not re-added, a new one is built for the position.
            ArticleBaseFragment fragment = getFragment(position);

            if(fragment != null && fragment.isAdded()){
                return fragment;
            }

            // View type 5 gets the AdMob native fragment, 7 gets the Facebook ad fragment, and
            // every other value gets the YouTube detail fragment.
            if(article.getViewType() == 5){
                fragment = new AdMobBlackNativeFragment(article);
            } else if(article.getViewType() == 7){
                fragment = new FacebookBlackAdFragment(article);
            } else {
                fragment = new YoutubeDetailFragment(article);
            }

            // The cache is updated only for newly built fragments, and it replaces any older entry
            // at the same position.
            fragmentCache.put(position, new WeakReference<>(fragment));
            return fragment;
        }

        public ArticleBaseFragment getFragment(int position){
            WeakReference<ArticleBaseFragment> ref = fragmentCache.get(position);
            if(ref == null){
                return null;
            }

            return ref.get();
        }

        @Override
        public int getItemCount() {
            // The count comes from the same list object the singleton hands out, so this adapter
            // sees changes made to that list elsewhere.
            return articles.size();
        }
    }
}
