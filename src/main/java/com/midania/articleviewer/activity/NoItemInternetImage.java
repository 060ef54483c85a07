/*
 * An offline screen with a retry button. Pressing retry swaps the message for a progress bar and
 * fetches Firebase Remote Config with no minimum interval. Whatever the fetch outcome, the
 * activity then moves on to IntroSliderActivity: at once when AppPrefs reports categories as
 * updated, or otherwise after NewsPostApi.loadConfigs succeeds. Only a failed loadConfigs brings
 * the no-connection layout back so the user can retry.
 */
package com.midania.articleviewer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.api.NewsPostApi;
import com.midania.articleviewer.models.AppPrefs;
import com.midania.articleviewer.utils.UiUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class NoItemInternetImage extends AppCompatActivity {
    private ProgressBar progressBar;
    private LinearLayout noConnectionLayout;
    private AppCompatButton retryButton;

    private void initViews() {
        progressBar = findViewById(R.id.progress_bar);
        noConnectionLayout = findViewById(R.id.lyt_no_connection);
        retryButton = findViewById(R.id.bt_retry);

        // The screen opens in its error state. The progress bar shows only while a retry is
        // running.
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                noConnectionLayout.setVisibility(View.GONE);
                fetchConfigAndNavigate();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nointernet);
        initViews();
        UiUtils.setStatusBarColor(this, android.R.color.white);
        UiUtils.setLightStatusBar(this);
    }

    public void fetchConfigAndNavigate() {
        // fetch(0) asks for fresh values with a minimum fetch interval of zero seconds. Binding
        // the listener to this activity ties the callback to the activity's lifecycle.
        ArticleViewer.getInstance().getRemoteConfig().fetch(0)
                .addOnCompleteListener(NoItemInternetImage.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // activate makes the fetched values visible to getString. The keys are
                            // read here only for logging.
                            ArticleViewer.getInstance().getRemoteConfig().activate();
                            Log.d("CONFIG", ArticleViewer.getInstance().getRemoteConfig().getString("news_categories"));
                            Log.d("CONFIG", ArticleViewer.getInstance().getRemoteConfig().getString("news_categories"));
                            Log.d("CONFIG", ArticleViewer.getInstance().getRemoteConfig().getString("videos_categories"));
                        }

                        // This check runs after both a successful and a failed fetch, so a device
                        // with updated categories leaves this screen even while offline.
                        if (AppPrefs.getAppPrefs().isCategoriesUpdate()) {
                            Intent i = new Intent(NoItemInternetImage.this, IntroSliderActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            // finish() removes this screen after the next one is started, so Back
                            // does not return to it.
                            finish();
                        } else {
                            ArticleViewer.getInstance().getNewsPostApi().loadConfigs(new NewsPostApi.ConfigListener() {
                                @Override
                                public void onConfigLoaded() {
                                    Intent i = new Intent(NoItemInternetImage.this, IntroSliderActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    finish();
                                }

                                @Override
                                public void onConfigFailed(boolean offline) {
                                    // The offline flag is not consulted: any failure hides the
                                    // progress bar and restores the error layout, where retry can
                                    // be pressed again.
                                    progressBar.setVisibility(View.GONE);
                                    noConnectionLayout.setVisibility(View.VISIBLE);

                                }
                            });
                        }
                    }
                });
    }
}
