/*
 * Starts a multipart file upload. For each request it resets the byte counter, creates a fresh
 * one-slot flag shared with the part and data callbacks, and registers the callback that answers
 * when the body ends.
 */
package com.sollalix.zhuishushenqi.ui;

import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

final class FileUploadHandler implements HttpServerRequestCallback {
    final WifiActivity activity;
    /**
     * UploadDataWriter reads index 0 as the target file name.
     */
    final String[] filenames;
    /**
     * Running total of bytes written in the current request, updated by UploadDataWriter.
     */
    int uploadedLength;

    FileUploadHandler(WifiActivity activity, String[] filenames) {
        this.activity = activity;
        this.filenames = filenames;
        this.uploadedLength = 0;
    }

    @Override
    public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        MultipartFormDataBody body = (MultipartFormDataBody) request.getBody();
        uploadedLength = 0;

        // used by a cb!
        Boolean[] finished = new Boolean[1];
        //回调读取二进制数据的过程
        body.setMultipartCallback(new UploadRequestCallback(this, body, finished));


        //完成上传文件
        request.setEndCallback(new UploadCompleteCallback(this, response));
    }
}
