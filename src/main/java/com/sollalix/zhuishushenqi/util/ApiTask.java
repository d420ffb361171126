/*
 * Template for a single background API call. Subclasses supply request, which runs off the main
 * thread with the shared ApiService, and handleResult, which only ever receives a non-null result.
 */
package com.sollalix.zhuishushenqi.util;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;

import java.io.IOException;

/**
 * One server call in the background; handleResult runs on the main thread only when the call
 * answered.
 */
public abstract class ApiTask<T> extends AsyncTask<String, Void, T> {

    protected abstract T request(ApiService apiService, String[] params) throws IOException;

    protected abstract void handleResult(T result);

    public final void executeWith(String[] params) {
        execute(params);
    }

    @Override
    protected final T doInBackground(String... params) {
        try {
            // Only IOException is caught and turned into null; any other exception from request is
            // not caught here.
            return request(ApiClient.getApi(), params);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(T result) {
        if (result != null) {
            handleResult(result);
        }
    }
}
