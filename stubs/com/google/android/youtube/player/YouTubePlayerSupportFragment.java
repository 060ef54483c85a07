// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (as an androidx Fragment). The player
// runs in the YouTube app, a host not rebuilt here: as on a phone with the app, initialize answers success on the
// main thread with a plain player. Its view is a dark box naming the video it holds and whether it is loading,
// playing, paused or stopped. The player's calls change that state and tell the listeners the app set: loadVideo
// tells onLoading, and the load ends on the main thread after the call (onLoaded with the id, onVideoStarted,
// onPlaying), so a loaded video plays as in the real player (a pause before then finds nothing playing); pause
// tells onPaused, seekToMillis onSeekTo, release onStopped. Nothing is fetched or decoded.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Player player = new Player();
    private TextView box;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /**
     * The developer key is never checked in this stub; the API reports DEVELOPER_KEY_INVALID for a
     * bad one.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        main.post(() -> listener.onInitializationSuccess(this, player, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 16:9 of its width, as a video frame
        box = new TextView(inflater.getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(widthSpec, View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY ? heightSpec
                        : View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthSpec) * 9 / 16, View.MeasureSpec.EXACTLY));
            }
        };
        box.setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        box.setTextColor(Color.WHITE);
        box.setTextSize(18);
        box.setGravity(Gravity.CENTER);
        player.show();
        return box;
    }

    private class Player implements YouTubePlayer {
        private String videoId;
        private String state = "no video";
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;

        void show() {
            if (box != null) box.setText("YouTube video " + (videoId == null ? "" : videoId) + "\n" + state);
        }

        private void setState(String newState) {
            state = newState;
            show();
        }

        @Override
        public void loadVideo(String id) {
            videoId = id;
            setState("loading");
            if (stateListener != null) stateListener.onLoading();
            main.post(() -> {
                if (!id.equals(videoId) || !state.equals("loading")) return;
                if (stateListener != null) stateListener.onLoaded(id);
                setState("playing");
                if (stateListener != null) stateListener.onVideoStarted();
                if (playbackListener != null) playbackListener.onPlaying();
            });
        }

        @Override
        public void pause() {
            if (!state.equals("playing")) return;
            setState("paused");
            if (playbackListener != null) playbackListener.onPaused();
        }

        @Override
        public void seekToMillis(int millis) {
            if (playbackListener != null) playbackListener.onSeekTo(millis);
        }

        /** The box has no full-screen button, so the flags change nothing it shows. */
        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        @Override
        public void release() {
            if (videoId == null || state.equals("stopped")) return;
            setState("stopped");
            if (playbackListener != null) playbackListener.onStopped();
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }
    }
}
