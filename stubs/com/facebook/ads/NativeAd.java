// Stand-in for the Facebook Audience Network SDK (audience-network-sdk): every load answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /** The request finds no ad: the listener hears AdError.NO_FILL later, on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /** No ad content ever arrives, so there is none that is still valid. */
    public boolean isAdInvalidated() {
        return true;
    }

    public void destroy() {
        adListener = null;
    }
}
