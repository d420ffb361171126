/*
 * Singleton that forwards five-argument requests to the shared HttpClient, adding no headers and
 * no behaviour of its own.
 */
package com.sollalix.zhuishushenqi.httputils;

import com.sollalix.zhuishushenqi.callback.ResponseHandler;

public final class HttpManager {
    private static HttpManager instance;

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public final void request(HttpRequestMethod method, String url, Object body, Class responseClass, ResponseHandler handler) {
        HttpClient.getInstance().request(method, url, body, responseClass, handler);
    }
}
