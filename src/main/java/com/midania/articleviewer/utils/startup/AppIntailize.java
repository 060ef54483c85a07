package com.midania.articleviewer.utils.startup;

import android.content.Context;

import androidx.startup.Initializer;

import kotlin.collections.CollectionsKt;

import java.util.List;

// Sets up the third-party SDKs at app startup; depends on no other initializer
public final class AppIntailize implements Initializer<SdkInitializer> {
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // The returned list is what the startup library resolves before calling create.
        return CollectionsKt.emptyList();
    }

    @Override
    public SdkInitializer create(Context context) {
        // Runs every SDK setup on the context given by the startup library and returns the holder.
        SdkInitializer sdkInitializer = new SdkInitializer();
        sdkInitializer.initSdks(context);
        return sdkInitializer;
    }
}
