// Stand-in for the Facebook SDK app events (facebook-core): no Facebook service here, nothing is logged.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application, String applicationId) {
        // nothing to log to: there is no Facebook service to reach
    }
}
