/*
 * Bottom sheet of actions for one article: report, share, save or unsave as a favorite, and delete
 * from history. The article comes from the arguments bundle that setArticle fills, and
 * onViewCreated wires the rows of the binding that onCreateView inflated. The favorite and history
 * actions dismiss the sheet and change ArticleStore. They then show a snackbar, anchored over
 * HomeActivity's floating button and tab layout when that is the host and over the content view
 * otherwise. Finally they post a SavedArticlesChangedEvent.
 */
package com.midania.articleviewer.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midania.articleviewer.R;
import com.midania.articleviewer.activity.HomeActivity;
import com.midania.articleviewer.activity.VideoDetailActivity;
import com.midania.articleviewer.databinding.MenuFragmentBinding;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.eventbus.SavedArticlesChangedEvent;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.ArticleStore;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;

public class ArticleOptionsFragment extends ArticleBottomSheet {
    private Article article;
    private MenuFragmentBinding binding;


    private void openReportDialog(View view) {
        // The report sheet gets only the article id and is shown before this sheet dismisses
        // itself.
        ReportFragment reportFragment=new ReportFragment(article.getArticleId());
       reportFragment.show(getActivity().getSupportFragmentManager(),reportFragment.getTag());
       dismiss();
    }

    private void shareArticle(View view) {
        dismiss();
        // Sends the article link as plain text through a system chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share Article");
        intent.putExtra(Intent.EXTRA_TEXT, article.getLink());
        startActivity(Intent.createChooser(intent, "Share Article"));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read back from the arguments, so setArticle must have run before the sheet was shown.
        // requireArguments throws when no bundle is set.
        article = (Article) requireArguments().getSerializable("article");
        binding.reportLayout.setOnClickListener(this::openReportDialog);

        // Favorite state is taken once, when the view is created. The save/remove click acts on
        // this snapshot, not on the store's state at click time.
        boolean isFavorite = ArticleStore.isFavorited(article.getLink());
        String articlelink = article.getLink();
        // Without a link, the save and share rows are hidden, because both depend on the link.
        if (articlelink != null) {
            binding.saveLaterText.setText(isFavorite ? "Remove from favorites" : "Save for later");
        } else {
            binding.saveLaterLayout.setVisibility(View.GONE);
            binding.shareLayout.setVisibility(View.GONE);
        }
        // The delete-from-history row shows only when both history flags are true.
        binding.deleteHistoryLayout.setVisibility((article.isIshistory() && article.isFromHistory()) ? View.VISIBLE : View.GONE);
        binding.deleteHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The history entry is removed by link after the sheet is dismissed.
                ArticleStore.removeFromHistory(article.getLink());
                Activity hostActivity = getActivity();

                // Any host other than HomeActivity shows the snackbar over its content view.
                if (hostActivity instanceof HomeActivity) {
                    HomeActivity homeActivity = (HomeActivity) hostActivity;
                    Snackbar snackbar = Snackbar.make(homeActivity.floatingActionButton, "Removed from history", Snackbar.LENGTH_SHORT)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setAnchorView(homeActivity.tab_layout);
                    snackbar.show();
                } else {
                    Snackbar snackbar = Snackbar.make(hostActivity.findViewById(android.R.id.content), "Removed from history", Snackbar.LENGTH_SHORT).setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    snackbar.show();

                }
                // Posted after the snackbar so that subscribers can reload their saved lists.
                EventBus.getDefault().post(new SavedArticlesChangedEvent());
            }
        });

        binding.saveLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity hostActivity = getActivity();
                // With no host activity, the click does nothing and the sheet stays open.
                if (hostActivity != null) {
                    // Not yet a favorite: the article is marked as a favorite, stamped with the
                    // current UTC time in epoch seconds, and saved.
                    if (!isFavorite) {
                        dismiss();
                        article.setFav(true);
                        article.setTimestamp(ArticleHelper.currentUtcEpochSeconds());
                        ArticleStore.saveFavoriteArticle(article);

                        if (hostActivity instanceof HomeActivity) {
                            HomeActivity homeActivity = (HomeActivity) hostActivity;
                            Snackbar snackbar = Snackbar.make(homeActivity.floatingActionButton, "Added to favorites", Snackbar.LENGTH_SHORT)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .setAnchorView(homeActivity.tab_layout);
                            snackbar.show();
                        } else {
                            Snackbar snackbar = Snackbar.make(hostActivity.findViewById(android.R.id.content), "Added to favorites", Snackbar.LENGTH_SHORT).setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            snackbar.show();

                        }
                    } else {
                        dismiss();
                        // Already a favorite: the entry is deleted by link instead.
                        ArticleStore.deleteFavoriteByLink(article.getLink());
                        if (hostActivity instanceof HomeActivity) {
                            HomeActivity homeActivity = (HomeActivity) hostActivity;
                            Snackbar snackbar = Snackbar.make(homeActivity.floatingActionButton, "Removed from favorites", Snackbar.LENGTH_SHORT)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .setAnchorView(homeActivity.tab_layout);
                            snackbar.show();
                        } else {
                            Snackbar snackbar = Snackbar.make(hostActivity.findViewById(android.R.id.content), "Removed from favorites", Snackbar.LENGTH_SHORT).setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            snackbar.show();

                        }
                    }
                    EventBus.getDefault().post(new SavedArticlesChangedEvent());
                }

            }
        });

        binding.shareLayout.setOnClickListener(this::shareArticle);


    }

    /**
     * Must be called before the sheet is shown, since onViewCreated reads the article from the
     * bundle. It replaces any arguments already set.
     */
    public void setArticle(Article article) {
        this.article = article;
        // Kept in the arguments bundle too, so a sheet rebuilt with its activity has it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("article", article);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field for onViewCreated to wire.
        binding = MenuFragmentBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

}
