/*
 * Sets up the third-party SDKs and local storage in a fixed order: remote config settings and
 * defaults, the ad SDKs, the Facebook SDK and its event logging, Twitter, the ArticleStore box
 * store, SoLoader, and finally the image slider with a Glide-based loader. The remote config
 * instance stays in a public field for callers.
 */
package com.midania.articleviewer.utils.startup;

import android.content.Context;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.utils.ArticleStore;
import com.midania.articleviewer.imageloader.GlideImageLoader;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.twitter.sdk.android.core.Twitter;

import ss.com.bannerslider.Slider;

public final class SdkInitializer {
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    public final void initSdks(Context context) {
        // Remote config: settings (15 s and 3600 s) and in-app defaults
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();


        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.setFetchTimeoutInSeconds(15);
        // Fetched values are treated as fresh for an hour, and a fetch gives up after 15 seconds.
        // Until fetched values are activated, the defaults from the XML resource apply.
        configSettings.setMinimumFetchIntervalInSeconds(3600);
        FirebaseRemoteConfigSettings remoteConfigSettings = configSettings.build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);


        MobileAds.initialize(context, NoOpInitListener.INSTANCE);
        FacebookSdk.sdkInitialize(context);

        AudienceNetworkAds.initialize(context);

        // The cast means context must be the ArticleViewer application; any other Context throws
        // ClassCastException.
        AppEventsLogger.activateApp((ArticleViewer) context, "com.midania.articleviewer");

        Twitter.initialize(context);

        ArticleStore.initBoxStore(context);
        SoLoader.init(context, false);

        // The slider loads its images through a Glide-based loader built with the same context.
        Slider.init(new GlideImageLoader(context));
    }
}
