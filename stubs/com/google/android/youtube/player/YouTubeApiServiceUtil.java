// Stand-in for the YouTube Android Player API's YouTubeApiServiceUtil: the YouTube app, which serves the
// player, is never installed here.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {
    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
