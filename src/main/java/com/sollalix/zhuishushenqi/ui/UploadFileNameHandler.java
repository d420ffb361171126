/*
 * Stores the "filename" form field in slot 0 of the array it was given, so a later upload that
 * writes through the same array uses that name.
 */
package com.sollalix.zhuishushenqi.ui;

import com.koushikdutta.async.http.body.UrlEncodedFormBody;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;


final class UploadFileNameHandler implements HttpServerRequestCallback {
    UploadFileNameHandler(WifiActivity activity, String[] filenames) {
        this.names = filenames;
    }

    @Override
    public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        UrlEncodedFormBody multimapBody = (UrlEncodedFormBody) request.getBody();
        // A missing field leaves the previous name in place.
        if (multimapBody.get().getString("filename") != null)
            names[0] = multimapBody.get().getString("filename");
        // The reply is "finish" whether or not a name was sent.
        response.send("finish");
    }

    private String[] names;
}
