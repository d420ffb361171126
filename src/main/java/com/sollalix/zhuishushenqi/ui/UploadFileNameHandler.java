package com.sollalix.zhuishushenqi.ui;

import com.koushikdutta.async.http.body.UrlEncodedFormBody;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import org.apache.http.NameValuePair;

final class UploadFileNameHandler implements HttpServerRequestCallback {
    UploadFileNameHandler(WifiActivity activity, String[] filenames) {
        this.names = filenames;
    }

    @Override
    public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        UrlEncodedFormBody multimapBody = (UrlEncodedFormBody) request.getBody();
        for (NameValuePair nvp : multimapBody.b()) {
            if ("filename".equals(nvp.getName()))
                names[0] = nvp.getValue();
        }
        response.send("finish");
    }

    private String[] names;
}
