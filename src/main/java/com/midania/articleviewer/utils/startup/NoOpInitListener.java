/*
 * A shared completion callback for the mobile ads SDK that ignores the reported status.
 * SdkInitializer passes INSTANCE when it initializes the ads SDK.
 */
package com.midania.articleviewer.utils.startup;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class NoOpInitListener implements OnInitializationCompleteListener {
    public static final NoOpInitListener INSTANCE = new NoOpInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
