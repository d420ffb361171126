/*
 * Serves the bundled "index.html" asset as the page of the Wi-Fi transfer server, with no explicit
 * content type.
 */
package com.sollalix.zhuishushenqi.ui;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.io.IOException;
import java.io.InputStream;

final class IndexPageHandler implements HttpServerRequestCallback {
    IndexPageHandler(WifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        try {
            InputStream inputStream = activity.getAssets().open("index.html");
            // available() is read before streaming and is used as the length.
            response.sendStream(inputStream, inputStream.available());
        } catch (IOException e) {
            response.send("error!!");
            e.printStackTrace();
        }
    }

    private WifiActivity activity;
}
