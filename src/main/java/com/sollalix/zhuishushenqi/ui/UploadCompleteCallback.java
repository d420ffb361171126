/*
 * Ends an upload request by replying "upload success" once the request body has been read, and
 * sends the same text whatever the exception argument holds.
 */
package com.sollalix.zhuishushenqi.ui;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

final class UploadCompleteCallback implements CompletedCallback {
    UploadCompleteCallback(FileUploadHandler parent, AsyncHttpServerResponse response) {
        this.response = response;
    }

    @Override
    public final void onCompleted(Exception exception) {
        //传输完成
        response.send("upload success");
    }

    private AsyncHttpServerResponse response;
}
