// Stand-in for the YouTube Android Player API's YouTubePlayer and its listeners: the types the app codes against.
// The player given to the app is YouTubePlayerSupportFragment's.
package com.google.android.youtube.player;

/**
 * Player calls and listener types the app codes against; ErrorReason has no constants here, unlike
 * the YouTube API's (NETWORK_ERROR, NOT_PLAYABLE and others).
 */
public interface YouTubePlayer {
    int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;

    void release();

    void loadVideo(String videoId);

    void seekToMillis(int millis);

    void setFullscreenControlFlags(int flags);

    void pause();

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onVideoStarted();

        void onVideoEnded();

        void onAdStarted();

        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPaused();

        void onPlaying();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    enum ErrorReason {
    }
}
