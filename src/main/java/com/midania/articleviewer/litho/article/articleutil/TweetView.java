/*
 * LinearLayout that loads a tweet by numeric id through the Twitter SDK and shows it in the SDK's
 * own tweet view. The loaded tweet is kept in a field, so later calls rebuild the child view from
 * it without loading again.
 */
package com.midania.articleviewer.litho.article.articleutil;

import android.content.Context;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;

public class TweetView extends LinearLayout {
    Tweet tweet;

    public TweetView(Context context) {
        super(context);
    }

    public void setTweetId(final String tweetId) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 10, 10, 10);
        setLayoutParams(lp);
        this.setOrientation(LinearLayout.VERTICAL);
        if (tweet == null) {
            // tweetId must be a decimal long; any other text throws NumberFormatException here,
            // before a request is made.
            TweetUtils.loadTweet(Long.parseLong(tweetId), new Callback<Tweet>() {
                @Override
                public void success(Result<Tweet> result) {
                    if (getContext() == null)
                        return;
                    tweet = result.data;
                    // Children are replaced rather than appended, so the layout holds one tweet
                    // view at a time.
                    removeAllViews();
                    com.twitter.sdk.android.tweetui.TweetView tweetView = new com.twitter.sdk.android.tweetui.TweetView(getContext(), tweet);
                    TweetView.this.addView(tweetView);
                }

                @Override
                public void failure(TwitterException exception) {
                }
            });
        } else {
            removeAllViews();
            com.twitter.sdk.android.tweetui.TweetView tweetView = new com.twitter.sdk.android.tweetui.TweetView(getContext(), tweet);
            TweetView.this.addView(tweetView);
        }

    }
}
