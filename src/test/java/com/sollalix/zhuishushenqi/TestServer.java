package com.sollalix.zhuishushenqi;

import appserver.AppServer;

import java.io.IOException;

/**
 * Starts the server stand-in once on a free loopback port and points the app's HTTP traffic at it
 * through the JVM's proxy setting, so that every http address that the code names reaches this
 * machine.
 */
public final class TestServer {

    private static AppServer server;

    private TestServer() {
    }

    public static synchronized AppServer start() throws IOException {
        if (server == null) {
            server = AppServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Stops the server; the next start() brings up a fresh one. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
