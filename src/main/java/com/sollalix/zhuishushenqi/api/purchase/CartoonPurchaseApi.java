/*
 * Buys several chapters of one book in a single POST to /purchase/book/<bookId>/chapters. The toc
 * id, chapter list and token go into the parameters, and the result reaches the AdCallback through
 * AdResponseHandler. A class of the same name in the cartoon package buys one chapter at a time.
 */
package com.sollalix.zhuishushenqi.api.purchase;

import com.sollalix.zhuishushenqi.api.AdResponseHandler;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;

import java.util.HashMap;

public final class CartoonPurchaseApi {
    private static CartoonPurchaseApi instance;

    public static synchronized CartoonPurchaseApi getInstance() {
        if (instance == null) {
            instance = new CartoonPurchaseApi();
        }
        return instance;
    }

    /**
     * chapters is a JSON array of chapter orders, e.g. "[3,4,7]".
     */
    public final void purchaseChapters(String tocId, String bookId, String chapters, String token, AdCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("toc", tocId);
        // The chapters string is passed on as given; it is not parsed or checked here.
        params.put("chapters", chapters);
        params.put("token", token);
        HttpClient.getInstance().request(HttpRequestMethod.POST, ApiService.getBaseUrl() + "/purchase/book/" + bookId + "/chapters", params, BatchPayResponse.class, new AdResponseHandler(callback));
    }
}
