/*
 * Returns the list of book files as JSON, wrapping each BookFile in a ResponseBookFile so that
 * model's fields are what gets serialized.
 */
package com.sollalix.zhuishushenqi.ui;

import com.google.gson.Gson;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.sollalix.zhuishushenqi.db.BookFile;
import com.sollalix.zhuishushenqi.model.ResponseBookFile;

import java.util.ArrayList;
import java.util.List;

final class BookListJsonHandler implements HttpServerRequestCallback {
    BookListJsonHandler(WifiActivity activity) {
    }

    @Override
    public final void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        Gson gson = new Gson();
        List<BookFile> fileList = com.arcsoft.hpay100.b.c.getBookFiles();
        List<ResponseBookFile> books = new ArrayList<>();
        for (BookFile b : fileList) {
            books.add(new ResponseBookFile(b));
        }
        // The body is a JSON array, "[]" when there are no files, and it is sent with an explicit
        // UTF-8 charset so non-ASCII names decode correctly.
        response.send("application/json; charset=utf-8", gson.toJson(books));
    }
}
