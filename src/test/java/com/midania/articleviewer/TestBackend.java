package com.midania.articleviewer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.litho.ComponentTree;
import com.midania.articleviewer.api.NewsPostApi;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * The stand-in backend for tests, one per Robolectric sandbox: ApiClient keeps the hosts it reads
 * first for as long as its classes live, so every test of a sandbox talks to the same server.
 */
public final class TestBackend {
    /**
     * Static, so there is one per class loader and thus one per Robolectric sandbox. start is
     * synchronized so two callers never start two servers.
     */
    private static BackendServer server;

    /** Starts the server once and points remote config ("host", "suggest", "trends") at it. */
    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = new BackendServer(0);
            server.start();
            File config = File.createTempFile("remoteconfig", ".properties");
            config.deleteOnExit();
            String base = server.getBaseUrl();
            // Only suggest and trends get a trailing slash: "<base>/" against "<base>" for host.
            Files.writeString(config.toPath(), "host=" + base + "\nsuggest=" + base + "/\ntrends=" + base + "/\n");
            // Set only once per sandbox, since the app keeps the hosts it reads first.
            System.setProperty("remoteconfig.file", config.getPath());
        }
        return server;
    }

    /** What the splash screen does as the app starts: fetch remote config, then make the API. */
    public static BackendServer startApp() throws IOException {
        BackendServer backend = start();
        // The config is activated before the API is made, so the API reads this server's hosts.
        ArticleViewer.getInstance().getRemoteConfig().fetchAndActivate();
        ArticleViewer.getInstance().setNewsPostApi(new NewsPostApi());
        return backend;
    }

    /** Idles Litho's layout looper and the main looper (where Retrofit answers) until done, for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        Looper layout = ComponentTree.getDefaultLayoutThreadLooper();
        for (int i = 0; i < 500; i++) {
            shadowOf(layout).idle();
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // A real sleep, so answers from network threads can land on the main looper between
            // rounds.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
