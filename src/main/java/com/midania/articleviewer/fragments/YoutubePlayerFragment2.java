package com.midania.articleviewer.fragments;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * The YouTube player of a video page (YoutubeDetailFragment): the player library's support fragment,
 * made with newInstance() and started with initialize(key, listener).
 */
public class YoutubePlayerFragment2 extends YouTubePlayerSupportFragment {
    public static YoutubePlayerFragment2 newInstance() {
        return new YoutubePlayerFragment2();
    }
}
