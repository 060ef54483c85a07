package com.midania.articleviewer;

import androidx.startup.AppInitializer;

import java.lang.reflect.Field;

/**
 * Robolectric starts every test with this subclass of the manifest's application (its name is "Test"
 * + that class's name). Each test is a new app process, as on a device, so androidx.startup's
 * process-wide AppInitializer, which would hand back the previous test's SdkInitializer, starts empty.
 */
public class TestArticleViewer extends ArticleViewer {
    @Override
    public void onCreate() {
        try {
            Field instance = AppInitializer.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
