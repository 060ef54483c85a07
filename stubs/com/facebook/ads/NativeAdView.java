// Stand-in for the Facebook Audience Network SDK (audience-network-sdk): a plain empty view, usable in layouts.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad content ever arrives, so the rendered ad is an empty view. */
    public static View render(Context context, NativeAd nativeAd) {
        return new NativeAdView(context);
    }
}
