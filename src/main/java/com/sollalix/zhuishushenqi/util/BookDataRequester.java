/*
 * Singleton whose two public requests share one generic loader. A Callable for the API call runs
 * on the HttpExecutorPool executor, and the outcome is posted to the activity's UI thread.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookPriceInfo;
import com.sollalix.zhuishushenqi.model.EditorCommendSet;
import com.sollalix.zhuishushenqi.ui.bookinfo.ResultCallback2;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpExecutorPool;

import java.util.concurrent.Callable;

/**
 * Loads a book's price and its editors' comment off the UI thread and hands each to its callback
 * on the UI thread; a failure or an empty answer goes to onError.
 */
public final class BookDataRequester {
    private static final BookDataRequester instance = new BookDataRequester();

    public static BookDataRequester getInstance() {
        return instance;
    }

    public void request(Activity activity, String bookId, ResultCallback2<BookPriceInfo> callback) {
        load(activity, () -> ApiClient.getApi().getBookPrice(bookId), callback);
    }

    public void requestEditorComments(Activity activity, String bookId, ResultCallback2<EditorCommendSet> callback) {
        load(activity, () -> ApiClient.getApi().getEditorComments(bookId), callback);
    }

    private <T> void load(Activity activity, Callable<T> call, ResultCallback2<T> callback) {
        HttpExecutorPool.getExecutor().execute(() -> {
            T result = null;
            try {
                // Any exception is printed and leaves result null, so it reaches the caller as
                // onError, just like a null answer.
                result = call.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A separate final copy is needed because the UI lambda can only capture an
            // effectively final variable, and result is reassigned.
            T data = result;
            activity.runOnUiThread(() -> {
                // The callback is called on the UI thread once per request, with either onResult
                // or onError.
                if (data != null) {
                    callback.onResult(data);
                } else {
                    callback.onError();
                }
            });
        });
    }
}
