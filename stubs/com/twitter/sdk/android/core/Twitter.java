// Stand-in for Twitter Kit's Twitter (twitter-core): there is no Twitter service here, so there is nothing to set up.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    public static void initialize(Context context) {
    }
}
