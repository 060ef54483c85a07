// Stand-in for the Facebook Audience Network SDK (audience-network-sdk): initialising succeeds, no ad is ever shown.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        // nothing to set up: there is no ad service to reach
    }
}
