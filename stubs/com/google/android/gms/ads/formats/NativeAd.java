// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad service here, no ad is ever shown.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
