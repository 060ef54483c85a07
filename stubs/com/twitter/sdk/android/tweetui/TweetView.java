// Stand-in for Twitter Kit's TweetView (tweet-ui): the view of one tweet.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends LinearLayout {
    public TweetView(Context context, Tweet tweet) {
        // The tweet is not drawn, unlike Twitter Kit.
        super(context);
    }
}
