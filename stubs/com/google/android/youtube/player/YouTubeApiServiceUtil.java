// Stand-in for the YouTube Android Player API's YouTubeApiServiceUtil: the player service comes with the YouTube
// app, a host not rebuilt here; its stand-in (YouTubePlayerSupportFragment) is always there, as on a phone with the app.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {
    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SUCCESS;
    }
}
