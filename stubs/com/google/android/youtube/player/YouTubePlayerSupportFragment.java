// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (as an androidx Fragment): the
// player service is missing here, so initializing always fails with that reason, answered on the main thread.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationFailure(this,
                YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getContext())));
    }
}
