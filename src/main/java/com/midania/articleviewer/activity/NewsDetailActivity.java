package com.midania.articleviewer.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.midania.articleviewer.fragments.YoutubePlayerFragment;

/**
 * Placeholder until issue 9 (reading an article) lands: the lists open articles here. The two
 * player methods are what YoutubePlayerFragment calls on its host.
 */
public class NewsDetailActivity extends AppCompatActivity {
    public void stopYoutubePlayers() {
    }

    public void addYoutubeStopListener(YoutubePlayerFragment.StopListener stopListener) {
    }
}
