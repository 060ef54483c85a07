/*
 * Creates and preloads one interstitial ad from Facebook or Google AdMob, chosen by the remote
 * config value ads_a, and shows it later through showAd once it has loaded.
 */
package com.midania.articleviewer.utils;

import android.app.Activity;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAdManager {


    private InterstitialAd facebookAd;
    private com.google.android.gms.ads.InterstitialAd adMobAd;


    public InterstitialAdManager(AdNetwork adNetwork, Activity activity){
         // ads_a 0 uses the network passed in, 1 forces AdMob, 2 forces Facebook; any other value
         // creates no ad, so showAd then returns false.
         long ads_A = ArticleViewer.getInstance().getRemoteConfig().getLong("ads_a");

        if(ads_A == 0){
            if(adNetwork == AdNetwork.FACEBOOK){
                facebookAd = new InterstitialAd(activity, activity.getString(R.string.fb_interstitial_ads));
                facebookAd.loadAd();
            }
            else{
                adMobAd =  new com.google.android.gms.ads.InterstitialAd(activity);
                adMobAd.setAdUnitId(activity.getString(R.string.admob_interstitial_ads));
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobAd.loadAd(adRequest);

            }
        }
        else if(ads_A == 1){
            adMobAd =  new com.google.android.gms.ads.InterstitialAd(activity);
            adMobAd.setAdUnitId(activity.getString(R.string.admob_interstitial_ads));
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobAd.loadAd(adRequest);

        }else if(ads_A == 2){

            facebookAd = new InterstitialAd(activity, activity.getString(R.string.fb_interstitial_ads));
            facebookAd.loadAd();
        }

    }

    public void destroyAds(){
        if(adMobAd != null){
            adMobAd = null;
        }
        else if(facebookAd != null){
            facebookAd.destroy();
            facebookAd = null;
        }

    }


    /**
     * Tries AdMob first, then Facebook; true only when a loaded ad was shown, false means nothing
     * was displayed.
     */
    public boolean showAd() {
        if (adMobAd != null && adMobAd.isLoaded()) {
            adMobAd.show();
            return true;
        } else if (facebookAd != null && facebookAd.isAdLoaded()) {
            facebookAd.show();
             return true;
        }
        else {
            return false;
        }
    }

    /**
     * Consulted only when ads_a is 0.
     */
    public enum AdNetwork {
        FACEBOOK,
        GOOGLE;
    }
}
