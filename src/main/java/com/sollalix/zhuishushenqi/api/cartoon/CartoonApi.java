/*
 * Thin request builders for comic content. Each method builds a GET URL from
 * ApiService.getBaseUrl() and hands it to the shared HttpClient together with a model class. The
 * answer reaches the caller's AdCallback through a new AdResponseHandler. Apart from its lazily
 * created instance the class keeps no state.
 */
package com.sollalix.zhuishushenqi.api.cartoon;

import com.sollalix.zhuishushenqi.api.AdResponseHandler;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;

import java.util.HashMap;

public final class CartoonApi {
    private static CartoonApi instance;

    /**
     * Synchronized so that two threads calling it first at the same moment still end up sharing
     * one instance.
     */
    public static synchronized CartoonApi getInstance() {
        if (instance == null) {
            instance = new CartoonApi();
        }
        return instance;
    }

    public final void fetchToc(String sourceId, AdCallback callback) {
        HttpClient.getInstance().request(HttpRequestMethod.GET, ApiService.getBaseUrl() + "/toc/" + sourceId, null, Toc.class, new AdResponseHandler(callback));
    }

    /**
     * The chapter link is sent as the "link" parameter, not placed in the path the way sourceId is
     * in fetchToc.
     */
    public final void fetchChapterImages(String link, AdCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("link", link);
        HttpClient.getInstance().request(HttpRequestMethod.GET, ApiService.getBaseUrl() + "/cartoon/chapter", params, CartoonImages.class, new AdResponseHandler(callback));
    }
}
