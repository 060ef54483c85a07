// Stand-in for Twitter Kit's TwitterException (twitter-core): why a request failed.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
