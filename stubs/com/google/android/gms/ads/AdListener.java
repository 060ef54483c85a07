// Stand-in for the Google Mobile Ads SDK (play-services-ads): no ad service here, no ad is ever shown.
package com.google.android.gms.ads;

/**
 * Only onAdFailedToLoad here; the SDK's AdListener also has onAdLoaded and others.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
