// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad service here, no ad is ever shown.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        /**
         * Both options are ignored here.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
