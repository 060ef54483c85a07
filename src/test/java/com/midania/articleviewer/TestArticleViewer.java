package com.midania.articleviewer;

import androidx.startup.AppInitializer;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric starts every test with this subclass of the manifest's application (its name is "Test"
 * + that class's name). Each test is a new app process, as on a device, so androidx.startup's
 * process-wide AppInitializer, which would hand back the previous test's SdkInitializer, starts empty,
 * and so does EventBus's default bus, which would still hold the previous tests' subscribers.
 * Retrofit picks its platform from java.vm.name once per class loader: as on a device, its Android
 * platform, which answers calls on the main thread.
 */
public class TestArticleViewer extends ArticleViewer {
    @Override
    public void onCreate() {
        // java.vm.name reads Dalvik only while retrofit2.Platform loads, and is put back before
        // anything else runs.
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform");
            System.setProperty("java.vm.name", vm);
            // Both are private statics, cleared through reflection so this app process starts with
            // neither.
            Field instance = AppInitializer.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs only after the resets, so the app's start gets a new AppInitializer and a new
        // default bus.
        super.onCreate();
    }
}
