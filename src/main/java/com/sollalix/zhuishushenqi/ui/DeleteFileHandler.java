/*
 * Deletes one uploaded book named by the "file_name" form field, removing it from TxtFileObject's
 * records before deleting it from disk.
 */
package com.sollalix.zhuishushenqi.ui;

import com.koushikdutta.async.http.body.UrlEncodedFormBody;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.sollalix.zhuishushenqi.db.BookFile;
import com.sollalix.zhuishushenqi.model.TxtFileObject;

import java.io.File;


final class DeleteFileHandler implements HttpServerRequestCallback {
    DeleteFileHandler(WifiActivity activity) {
    }

    @Override
    public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        // The cast requires the request to carry a URL-encoded form body.
        UrlEncodedFormBody multimapBody = (UrlEncodedFormBody) request.getBody();
        String filePath = multimapBody.get().getString("file_name");
        if (filePath != null) {
            // Only the last path component is kept, so "x/y/book.txt" is looked up as "book.txt".
            filePath = new File(filePath).getName();
        }
        File file = com.arcsoft.hpay100.b.c.getBookFile(filePath);
        if (file != null) {
            TxtFileObject.remove(new BookFile(file));
            file.delete();
        }
        // "finish" is sent whether or not a file was found.
        response.send("finish");
    }
}
