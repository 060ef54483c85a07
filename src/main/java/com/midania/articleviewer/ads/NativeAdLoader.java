/*
 * Requests native ads from two networks, the Google Mobile Ads AdLoader and the Facebook
 * NativeAdsManager, and places each ad that arrives into the caller's article list through
 * ArticleHelper. loadFeedAds and loadListAds run the same steps and differ only in the callback
 * fired when both networks have finished: a CompletionListener or an
 * ArticleLoader.FailureListener. Each network's success and error paths make the same check on the
 * shared firstLoadDone flag, so the callback fires on the second counted outcome after a call
 * starts. Ads are placed inside these callbacks, after the load method has returned.
 */
package com.midania.articleviewer.ads;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.utils.ArticleHelper;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

public class NativeAdLoader {

    /**
     * Replaced on each call that asks for Facebook ads; the listener drains a final local copy, so
     * a later call replacing this field does not change which manager an earlier listener reads.
     */
    private NativeAdsManager adsManager;
    /**
     * Replaced on each call that asks for Google ads; the loaded-ad callbacks read this field, not
     * a local, when checking isLoading, so they see whichever loader the latest call built.
     */
    private AdLoader adLoader;

    // Set by the first finished load; the listener is notified when another load finishes after it.
    // Cleared as each load call starts.
    private boolean firstLoadDone;

    /**
     * Builds one Facebook native ad for the placement id in the fb_native_ads string resource,
     * attaches the caller's listener and starts loading; the ad returned may not have loaded yet,
     * so results must be taken from the listener. firstLoadDone is not touched.
     */
    public static NativeAd createNativeAd(NativeAdListener adListener){

        NativeAd nativeAd = new NativeAd(ArticleViewer.getInstance(), ArticleViewer.getAppContext().getString(R.string.fb_native_ads));
        nativeAd.setAdListener(adListener);

        nativeAd.loadAd();

        return nativeAd;
    }

    /**
     * Places ads into articles, then calls completionListener once both networks' outcomes have
     * been counted; a count of zero or less skips that network. Example: admob 2 and facebook 3
     * send one Google request for two ads and one Facebook request for three, and whichever
     * network reports second triggers onComplete.
     */
    public void loadFeedAds(final int facebookAdsCount, int admobAdsCount, final List<Article> articles, final CompletionListener completionListener){
        firstLoadDone = false;

        /**
         * Load Google Native Ads
         */
        if(admobAdsCount > 0) {
            // The ad unit id comes from the admob_native_unit string resource.
            AdLoader.Builder builder = new AdLoader.Builder(ArticleViewer.getInstance(), ArticleViewer.getInstance().getString(R.string.admob_native_unit));

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            // Set the ad options in the ad loader.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setRequestMultipleImages(true)
                    .build();
            builder.withNativeAdOptions(adOptions);

            // Each ad is placed in articles as it arrives, but only a callback that finds the
            // loader no longer loading counts as the Google outcome. Example: with three ads
            // requested, the first two callbacks see isLoading true and are not counted, and the
            // third is.
            adLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        // OnUnifiedNativeAdLoadedListener implementation.
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                            ArticleHelper.fillUnifiedAd(articles, unifiedNativeAd);

                            if (!adLoader.isLoading()) {
                                if(firstLoadDone){
                                    completionListener.onComplete();
                                }
                                firstLoadDone = true;
                            }

                        }

                    }).withAdListener(new AdListener() {
                // A failed Google load counts as that network's outcome just like the last loaded
                // ad; the error code is not examined.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if(firstLoadDone){
                        completionListener.onComplete();
                    }
                    firstLoadDone = true;
                }
            }).build();

            // One request for up to admobAdsCount ads.
            adLoader.loadAds(new AdRequest.Builder().build(), admobAdsCount);
        }

        /**
         * Load Facebook Native Ads
         */
        if(facebookAdsCount > 0) {
            adsManager = new NativeAdsManager(ArticleViewer.getInstance(), ArticleViewer.getAppContext().getString(R.string.fb_native_ads), facebookAdsCount);
            final NativeAdsManager manager = adsManager;
            adsManager.loadAds();
            adsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {

                    int adCount = 0;
                    NativeAd ad;
                    // Takes ads until none remain or facebookAdsCount pulls, e.g. count 3 allows up
                    // to 3 calls.
                    do {
                        ad = manager.nextNativeAd();

                        if (ad != null) {
                            // Only non-null ads are placed; the null that ends the loop is
                            // dropped.
                            ArticleHelper.fillNativeAd(articles, ad);
                        }

                        adCount++;

                    } while(ad != null && adCount < facebookAdsCount);

                    // Counted only after every available ad has been placed, so the callback never
                    // runs before these ads are in the list.
                    if(firstLoadDone){
                        completionListener.onComplete();
                    }
                    firstLoadDone = true;
                }

                @Override
                public void onAdError(AdError adError) {
                    if(firstLoadDone){
                        completionListener.onComplete();
                    }
                    firstLoadDone = true;
                }

            });
        }


    }

    /**
     * Same two-network sequence as loadFeedAds, with failureListener.onFailure in place of
     * onComplete; it runs on the second counted outcome whether each network succeeded or failed.
     */
    public void loadListAds(final int facebookAdsCount, int admobAdsCount, final List<Article> articles, final ArticleLoader.FailureListener failureListener){
        firstLoadDone = false;

        /**
         * Load Google Native Ads
         */
        if(admobAdsCount > 0) {
            AdLoader.Builder builder = new AdLoader.Builder(ArticleViewer.getInstance(), ArticleViewer.getInstance().getString(R.string.admob_native_unit));

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            // Set the ad options in the ad loader.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setRequestMultipleImages(true)
                    .build();
            builder.withNativeAdOptions(adOptions);

            adLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        // OnUnifiedNativeAdLoadedListener implementation.
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                            ArticleHelper.fillUnifiedAd(articles, unifiedNativeAd);

                            if (!adLoader.isLoading()) {
                                if(firstLoadDone){
                                    failureListener.onFailure();
                                }
                                firstLoadDone = true;
                            }

                        }

                    }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if(firstLoadDone){
                        failureListener.onFailure();
                    }
                    firstLoadDone = true;
                }
            }).build();

            adLoader.loadAds(new AdRequest.Builder().build(), admobAdsCount);
        }

        /**
         * Load Facebook Native Ads
         */
        if(facebookAdsCount > 0) {
            adsManager = new NativeAdsManager(ArticleViewer.getInstance(), ArticleViewer.getAppContext().getString(R.string.fb_native_ads), facebookAdsCount);
            final NativeAdsManager manager = adsManager;
            adsManager.loadAds();
            adsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {

                    int adCount = 0;
                    NativeAd ad;
                    // Example: with facebookAdsCount 2 and three ads available, the loop places
                    // two and stops on adCount; with one available it places it, gets null on the
                    // second pull and stops.
                    do {
                        ad = manager.nextNativeAd();

                        if (ad != null) {
                            ArticleHelper.fillNativeAd(articles, ad);
                        }

                        adCount++;

                    } while(ad != null && adCount < facebookAdsCount);

                    if(firstLoadDone){
                        failureListener.onFailure();
                    }
                    firstLoadDone = true;
                }

                @Override
                public void onAdError(AdError adError) {
                    if(firstLoadDone){
                        failureListener.onFailure();
                    }
                    firstLoadDone = true;
                }

            });
        }


    }

}
