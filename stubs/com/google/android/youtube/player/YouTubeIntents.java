// Stand-in for the YouTube Android Player API's YouTubeIntents: the YouTube app (a host not rebuilt here) counts as
// installed, as on a phone with the app, since its player stands in (YouTubePlayerSupportFragment); its VIEW
// intent for the watch page is asked of the PackageManager.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeIntents {
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static boolean isYouTubeInstalled(Context context) {
        return true;
    }

    public static boolean canResolvePlayVideoIntent(Context context) {
        return createPlayVideoIntent(context, "").resolveActivity(context.getPackageManager()) != null;
    }

    public static Intent createPlayVideoIntent(Context context, String videoId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId))
                .setPackage(YOUTUBE_PACKAGE);
    }
}
