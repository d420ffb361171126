/*
 * Serves one fixed asset file from the activity's assets as the HTTP response, setting a content
 * type only when one was given.
 */
package com.sollalix.zhuishushenqi.ui;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.io.IOException;
import java.io.InputStream;

final class AssetFileHandler implements HttpServerRequestCallback {
    AssetFileHandler(WifiActivity activity, String assetFile, String contentType) {
        this.activity = activity;
        this.assetPath = assetFile;
        this.contentType = contentType;
    }

    @Override
    public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        try {
            // sendStream reads the stream; available() is taken before any byte is consumed and is
            // sent as the length.
            InputStream inputStream = activity.getAssets().open(assetPath);
            if (contentType != null) {
                response.setContentType(contentType);
            }
            response.sendStream(inputStream, inputStream.available());
        } catch (IOException e) {
            response.send("error!!");
            e.printStackTrace();
        }
    }

    private WifiActivity activity;

    private String assetPath;
    private String contentType;
}
