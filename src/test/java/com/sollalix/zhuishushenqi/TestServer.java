package com.sollalix.zhuishushenqi;

import appserver.AppServer;
import com.sollalix.zhuishushenqi.api.chaptercomment.ChapterCommentListApi;
import com.sollalix.zhuishushenqi.api.chaptercomment.PraiseChapterCommentApi;
import com.sollalix.zhuishushenqi.api.chaptercomment.SendChapterCommentApi;
import com.sollalix.zhuishushenqi.ui.virtualcoin.VirtualCoinApi;

import java.io.IOException;

/**
 * Starts the server stand-in once on a free loopback port and points the app's HTTP traffic at it
 * through the JVM's proxy setting, so that every http address that the code names reaches this
 * machine; the https clients (gold coins, chapter comments) are pointed at it by their setters.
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
            VirtualCoinApi.setBaseUrl(server.baseUrl());
            ChapterCommentListApi.setBaseUrl(server.baseUrl());
            SendChapterCommentApi.setBaseUrl(server.baseUrl());
            PraiseChapterCommentApi.setBaseUrl(server.baseUrl());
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
