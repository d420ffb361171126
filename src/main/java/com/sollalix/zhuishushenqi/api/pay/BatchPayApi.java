/*
 * Posts batch chapter purchases to /purchase/batch. Both public entry points lead into the private
 * pay method. batchPay takes the token from the logged-in account and lets the caller choose the
 * type. payBatch takes an explicit token and always sends type "1".
 */
package com.sollalix.zhuishushenqi.api.pay;

import com.sollalix.zhuishushenqi.api.AdResponseHandler;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

public final class BatchPayApi {
    private static BatchPayApi instance;

    public static synchronized BatchPayApi getInstance() {
        if (instance == null) {
            instance = new BatchPayApi();
        }
        return instance;
    }

    public final void batchPay(String bookId, String tocId, String start, String count, String type, AdCallback callback) {
        // Null when no account is logged in. The null then goes into the parameter map as the
        // token value.
        String token = UserManager.getAccount() != null ? UserManager.getAccount().getToken() : null;
        pay(bookId, tocId, token, start, count, type, callback);
    }

    public final void payBatch(String bookId, String tocId, String token, String start, String count, AdCallback callback) {
        // Example: payBatch(b, t, tok, "10", "5", cb) sends the same request as pay(b, t, tok,
        // "10", "5", "1", cb).
        pay(bookId, tocId, token, start, count, "1", callback);
    }

    private void pay(String bookId, String tocId, String token, String start, String count, String type, AdCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("book", bookId);
        params.put("toc", tocId);
        // token may be null here when it comes from batchPay, and HashMap accepts a null value.
        params.put("token", token);
        params.put("start", start);
        params.put("count", count);
        params.put("type", type);
        HttpClient.getInstance().request(HttpRequestMethod.POST, ApiService.getBaseUrl() + "/purchase/batch", params, BatchPayResponse.class, new AdResponseHandler(callback));
    }
}
