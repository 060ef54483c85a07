// Stand-in for Twitter Kit's Tweet model (twitter-core): no tweet is ever loaded here, so it holds nothing.
package com.twitter.sdk.android.core.models;

public class Tweet {
}
