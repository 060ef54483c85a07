package com.midania.articleviewer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.ads.ArticleLoader;
import com.midania.articleviewer.databinding.ArticleBindingBase;
import com.midania.articleviewer.litho.article.articleutil.AdInfo;
import com.midania.articleviewer.fragments.AloudReaderController;
import com.midania.articleviewer.fragments.ArticleBaseFragment;
import com.midania.articleviewer.fragments.ArticleRootFragment;
import com.midania.articleviewer.fragments.ReportFragment;
import com.midania.articleviewer.fragments.YoutubePlayerFragment;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Notification;
import com.midania.articleviewer.models.eventbus.SavedArticlesChangedEvent;
import com.midania.articleviewer.utils.AppIntents;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ArticleStore;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * Reads articles: a pager of ArticleRootFragment pages over the shared list, opened at the tapped
 * article ("postion"), or one article from a saved-link notification ("notification") or a shared
 * link (EXTRA_TEXT). The toolbar shows the page's source, the bottom bar shares, saves, reads the page
 * aloud and (its menu) switches the page between its reader and web views or reports it.
 */
public class NewsDetailActivity extends AppCompatActivity {
    private ArticleBindingBase binding;
    /**
     * This is either a one-article list or the list getArticles returns. Share, save, the menu and
     * read-aloud all act on articles.get(currentIndex).
     */
    private List<Article> articles;
    private int currentIndex;
    private ArticlePagerAdapter pagerAdapter;
    /**
     * Every listener added here is told to stop by stopYoutubePlayers.
     */
    private final List<YoutubePlayerFragment.StopListener> youtubeStopListeners = new ArrayList<>();
    // pages switched to their web view through the menu
    private final Set<Integer> webPages = new HashSet<>();
    AloudReaderController aloudReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_detail);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        Intent intent = getIntent();
        if (intent.hasExtra("notification")) {
            // A notification or a shared link gives a one-page pager, so currentIndex stays 0.
            articles = new ArrayList<>(Arrays.asList(fromNotification((Notification) intent.getSerializableExtra("notification"))));
        } else if (intent.hasExtra(Intent.EXTRA_TEXT)) {
            articles = new ArrayList<>(Arrays.asList(fromLink(intent.getStringExtra(Intent.EXTRA_TEXT))));
        } else {
            articles = ArticleViewer.getInstance().getArticles();
            // indexOf gives -1 for a missing or unknown extra. max turns that into 0, the first
            // article.
            currentIndex = Math.max(articles.indexOf(intent.getSerializableExtra("postion")), 0);
        }

        pagerAdapter = new ArticlePagerAdapter(this, articles);
        binding.webView.setAdapter(pagerAdapter);
        binding.pagerIndicator.attachToPager(binding.webView);
        binding.webView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // currentIndex still holds the old position here, so the page being left is hidden
                // before currentIndex moves on.
                ArticleBaseFragment fragment = pagerAdapter.getFragment(currentIndex);
                // A re-selection of the same position must not hide the page that is about to be
                // shown.
                if (position != currentIndex && fragment != null) {
                    fragment.markHidden();
                }
                currentIndex = position;
                fragment = pagerAdapter.getFragment(position);
                // The fragment is null when the page is not created yet or its weak reference was
                // freed. markVisible is then skipped.
                if (fragment != null) {
                    fragment.markVisible();
                }
                showArticle(articles.get(position));
            }
        });
        binding.webView.setCurrentItem(currentIndex, false);
        // This is shown directly as well, because moving to the item the pager already holds (0)
        // reports no selection.
        showArticle(articles.get(currentIndex));

        binding.shareIcon.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Share Article");
            share.putExtra(Intent.EXTRA_TEXT, articles.get(currentIndex).getLink());
            startActivity(Intent.createChooser(share, "Share Article"));
        });
        binding.favIcon.setOnClickListener(v -> toggleFavorite(articles.get(currentIndex)));
        binding.moreIcon.setOnClickListener(v -> binding.menuLayout.setVisibility(binding.menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.webViewLayout.setOnClickListener(v -> {
            binding.menuLayout.setVisibility(View.GONE);
            ArticleBaseFragment fragment = pagerAdapter.getFragment(currentIndex);
            if (fragment != null) {
                // state 0 shows the web view, 1 the reader again
                boolean toWeb = webPages.add(currentIndex);
                if (!toWeb) {
                    webPages.remove(currentIndex);
                }
                fragment.onStateChanged(toWeb ? 0 : 1);
            }
        });
        binding.reportLayout.setOnClickListener(v -> {
            binding.menuLayout.setVisibility(View.GONE);
            ReportFragment reportFragment = new ReportFragment(articles.get(currentIndex).getArticleId());
            reportFragment.show(getSupportFragmentManager(), reportFragment.getTag());
        });
        // Read aloud: "Read it" opens the player (rl_player, the fragment_aloud_* views) on the shown article.
        aloudReader = new AloudReaderController().init(this).bindViews(binding.getRoot());
        binding.readItText.setOnClickListener(v -> {
            binding.playerLayout.setVisibility(View.VISIBLE);
            // Any earlier reading is released before the shown article is read.
            aloudReader.release();
            aloudReader.startReading(textPieces(articles.get(currentIndex)));
        });
    }

    /** What is read aloud: the title, then the reader's paragraphs and headings. */
    private static ArrayList<String> textPieces(Article article) {
        ArrayList<String> pieces = new ArrayList<>(Arrays.asList(article.getTitle()));
        // With no blocks, only the title is read.
        if (article.getArticleTypes() != null) {
            for (AdInfo block : article.getArticleTypes()) {
                // Only blocks with one of these four indexes are read. Labels are HTML, and
                // fromHtml(...).toString() turns them into plain text.
                if (block.getIndex() == 10 || block.getIndex() == 3 || block.getIndex() == 7 || block.getIndex() == 2) {
                    pieces.add(Html.fromHtml(block.getLabel()).toString());
                }
            }
        }
        return pieces;
    }

    @Override
    protected void onDestroy() {
        // Both readers are released before the activity is torn down.
        aloudReader.release();
        aloudReader.releaseReader();
        super.onDestroy();
    }

    /** The article of a notification: a saved link (service/AddArticleService) or a pushed article. */
    static Article fromNotification(Notification notification) {
        Article article = new Article();
        article.setTitle(notification.getTitle());
        article.setLink(notification.getLink());
        article.setAmp(notification.getAmp());
        article.setThumbnail(notification.getThumbnail());
        article.setIcon(notification.getIcon());
        article.setAuthor(notification.getAuthor());
        // The notification's author also serves as the source title the toolbar shows.
        article.setSourcetitle(notification.getAuthor());
        article.setDatetime(notification.getDate());
        article.setTag(notification.getTag());
        article.setContent(notification.getContent());
        article.setReadablity(notification.getReaablity());
        article.setDuration(notification.getDuration());
        article.setTimestamp(notification.getTimestamp());
        return prepare(article);
    }

    /**
     * A shared link, which AddArticleService saves: the stored article when there is one; otherwise
     * the link in the web view.
     */
    private static Article fromLink(String link) {
        // The service is started for every shared link, whether or not it is already stored.
        AppIntents.startAddArticleService(link);
        Article article = ArticleStore.getArticleByLink(link);
        if (article != null) {
            return prepare(article);
        }
        article = new Article();
        article.setLink(link);
        article.setTitle(link);
        article.setReadablity("1");
        return prepare(article);
    }

    /** As the lists prepare stored articles: tags from the tag string, blocks from the content. */
    private static Article prepare(Article article) {
        // A tag string of "a,b" gives [a, b]. A null tag gives [""], a single empty tag.
        article.setTags(Arrays.asList((article.getTag() == null ? "" : article.getTag()).split(",")));
        // Content is never null when prepareArticle runs.
        if (article.getContent() == null) {
            article.setContent("");
        }
        ArticleLoader.prepareArticle(article);
        return article;
    }

    private void showArticle(Article article) {
        Glide.with(this).load(article.getIcon()).into(binding.sourceImage);
        binding.briefText.setText(article.getSourcetitle());
        binding.favIcon.setSelected(ArticleStore.isFavorited(article.getLink()));
        // Each page change hides the bar. onPageProgressChanged shows it again while a web page
        // loads.
        binding.progressBar.setVisibility(View.GONE);
        recordHistory(article);
    }

    /**
     * The shown article goes into history, opened now: a stored row changes nothing else (its
     * favourite and sync flags stay), a new one is stored as upsertArticle stores it. An ad page has
     * no link and is left out; a shared link that is not stored yet is left to AddArticleService,
     * which stores it as history.
     */
    private void recordHistory(Article article) {
        if (article.getLink() == null) {
            return;
        }
        Article stored = ArticleStore.getArticleByLink(article.getLink());
        // The shared-link case is read from the intent, so it holds for every page of this
        // activity.
        if (stored == null && getIntent().hasExtra(Intent.EXTRA_TEXT)) {
            return;
        }
        Article row = stored != null ? stored : article;
        row.setIshistory(true);
        // The timestamp is in UTC epoch seconds, the same unit as the favourite timestamp.
        row.setTimestamp(ArticleHelper.currentUtcEpochSeconds());
        if (stored != null) {
            ArticleStore.putArticle(row);
        } else {
            ArticleStore.upsertArticle(row);
        }
        // Lists listening for this event reload their saved articles.
        EventBus.getDefault().post(new SavedArticlesChangedEvent());
    }

    private void toggleFavorite(Article article) {
        // The store, not the article's own fav flag, decides which way the toggle goes.
        if (ArticleStore.isFavorited(article.getLink())) {
            ArticleStore.deleteFavoriteByLink(article.getLink());
            Snackbar.make(binding.coordinatorLayout, "Removed from favorites", Snackbar.LENGTH_SHORT).show();
        } else {
            article.setFav(true);
            article.setTimestamp(ArticleHelper.currentUtcEpochSeconds());
            ArticleStore.saveFavoriteArticle(article);
            Snackbar.make(binding.coordinatorLayout, "Added to favorites", Snackbar.LENGTH_SHORT).show();
        }
        // The icon is read back from the store after the change.
        binding.favIcon.setSelected(ArticleStore.isFavorited(article.getLink()));
        EventBus.getDefault().post(new SavedArticlesChangedEvent());
    }

    /** Loading progress of a page's web view (fragments/WebFragment); the bar hides when done. */
    public void onPageProgressChanged(int progress) {
        binding.progressBar.setProgress(progress);
        // Progress 100 hides the bar, and any lower value shows it.
        binding.progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    /** Stops every embedded YouTube player (a player stops the others before it starts). */
    public void stopYoutubePlayers() {
        // Every registered player is told to stop, including the one that called.
        for (YoutubePlayerFragment.StopListener listener : youtubeStopListeners) {
            listener.onStop();
        }
    }

    public void addYoutubeStopListener(YoutubePlayerFragment.StopListener listener) {
        youtubeStopListeners.add(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private class ArticlePagerAdapter extends FragmentStateAdapter {
        // weak, so the pager frees its pages; getFragment is then null for a freed position
        Hashtable<Integer, WeakReference<ArticleBaseFragment>> fragmentCache = new Hashtable<>();
        List<Article> articles;

        ArticlePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Article> articles) {
            super(fragmentActivity);
            this.articles = articles;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Entries are keyed by position. Creating the page again replaces its entry.
            ArticleBaseFragment fragment = ArticleRootFragment.Companion.newInstance(articles.get(position));
            fragmentCache.put(position, new WeakReference<>(fragment));
            return fragment;
        }

        ArticleBaseFragment getFragment(int position) {
            WeakReference<ArticleBaseFragment> ref = fragmentCache.get(position);
            return ref == null ? null : ref.get();
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }
}
