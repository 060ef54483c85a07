package com.midania.articleviewer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import stubserver.BackendServer;

/**
 * One stand-in backend per test JVM (ApiClient keeps the host it first reads for the whole
 * process), and the remote-config file that points the app at it, as a run of the app would.
 */
public final class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = new BackendServer(0);
            server.start();
            File config = File.createTempFile("remoteconfig", ".properties");
            config.deleteOnExit();
            try (Writer out = new FileWriter(config)) {
                out.write("host=" + server.getBaseUrl() + "\n");
            }
            System.setProperty("remoteconfig.file", config.getPath());
        }
        return server;
    }
}
