// Stand-in for the Facebook SDK core (facebook-core): no Facebook service here; initialising succeeds.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context applicationContext) {
        // nothing to set up: there is no Facebook service to reach
    }
}
