/*
 * Answers a request for one book file by sending the local file found under the BookFile's name as
 * a download.
 */
package com.sollalix.zhuishushenqi.ui;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.sollalix.zhuishushenqi.db.BookFile;

import java.io.File;

final class BookFileDownloadHandler implements HttpServerRequestCallback {
    BookFileDownloadHandler(WifiActivity activity, BookFile bookFile) {
        this.file = bookFile;
    }

    @Override
    public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        File localFile = com.arcsoft.hpay100.b.c.getBookFile(file.getName());
        if (localFile != null) {
            // "attachment" tells the browser to save the file rather than show it inline.
            response.getHeaders().getHeaders().set("Content-Disposition", "attachment");
            response.sendFile(localFile);
        } else {
            response.send("error");
        }
    }

    private BookFile file;
}
