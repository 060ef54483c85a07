// Stand-in for Twitter Kit's TweetUtils (tweet-ui): there is no Twitter service here, so every load fails,
// answered later on the main thread as a network answer would be.
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

public final class TweetUtils {
    public static void loadTweet(long tweetId, Callback<Tweet> callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.failure(new TwitterException("No Twitter service: tweet " + tweetId + " not loaded")));
    }
}
