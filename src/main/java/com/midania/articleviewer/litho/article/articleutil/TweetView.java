package com.midania.articleviewer.litho.article.articleutil;

import android.content.Context;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.a0.r;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.s0;

public class TweetView extends LinearLayout {
    r tweet;

    public TweetView(Context context) {
        super(context);
    }

    /**
     * Layout params and orientation are reset on every call.
     */
    public void setTweetId(final String tweetId) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 10, 10, 10);
        setLayoutParams(lp);
        this.setOrientation(LinearLayout.VERTICAL);
        // The cache ignores tweetId: once a tweet is held, later calls show that tweet whatever id
        // is passed.
        if (tweet == null) {
            // parseLong throws NumberFormatException on a non-numeric id.
            TweetUtils.g(Long.parseLong(tweetId), new Callback<r>() {
                @Override
                public void d(Result<r> result) {
                    if (getContext() == null)
                        return;
                    tweet = result.a;
                    // Clears earlier children so that exactly one tweet view is shown.
                    removeAllViews();
                    s0 tweetView = new s0(getContext(), tweet);
                    TweetView.this.addView(tweetView);
                }

                @Override
                public void c(TwitterException exception) {
                }
            });
        } else {
            removeAllViews();
            s0 tweetView = new s0(getContext(), tweet);
            TweetView.this.addView(tweetView);
        }

    }
}
