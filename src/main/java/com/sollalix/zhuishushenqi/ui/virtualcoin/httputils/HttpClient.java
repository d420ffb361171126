/*
 * Turns an HttpRequest into a Call on the shared app client and returns that Call.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.httputils;

import okhttp3.Call;

public final class HttpClient {
    private static HttpClient instance;

    /**
     * Lazy singleton. The method is synchronized so concurrent first calls create only one
     * instance.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public final Call execute(HttpRequest request) {
        // Params take priority over the tag as the body; the tag is used only when params are
        // null.
        Object body = request.getParams() != null ? request.getParams() : request.getTag();
        return com.sollalix.zhuishushenqi.httputils.HttpClient.getInstance()
                .newCall(request.getMethod().name(), request.getUrl(), body, null);
    }
}
