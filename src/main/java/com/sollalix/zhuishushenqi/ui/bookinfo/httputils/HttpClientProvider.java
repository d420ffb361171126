/*
 * Lazily created singleton that turns an HttpRequest2 into an OkHttp Call through the shared
 * HttpClient.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.httputils;

import com.sollalix.zhuishushenqi.httputils.HttpClient;

import okhttp3.Call;

public final class HttpClientProvider {
    private static HttpClientProvider instance;

    public static synchronized HttpClientProvider getInstance() {
        if (instance == null) {
            instance = new HttpClientProvider();
        }
        return instance;
    }

    public final Call execute(HttpRequest2 request) {
        // The method is passed as its constant name, together with the URL, body and headers.
        return HttpClient.getInstance().newCall(request.getMethod().name(), request.getUrl(), request.getBody(), request.getHeaders());
    }
}
