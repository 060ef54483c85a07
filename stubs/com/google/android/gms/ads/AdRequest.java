// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad service here, no ad is ever shown.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
