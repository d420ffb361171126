/*
 * Purchase requests for comic books: a GET reads the chapter keys of a book and a POST buys a
 * single chapter. Both put the book id into the URL path and pass the result to an AdCallback
 * through AdResponseHandler. Only purchaseChapter reads the logged-in account itself.
 * fetchChapterKeys expects the caller to supply the token.
 */
package com.sollalix.zhuishushenqi.api.cartoon;

import com.sollalix.zhuishushenqi.api.AdResponseHandler;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.PurchaseChapterResult;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

public final class CartoonPurchaseApi {
    private static CartoonPurchaseApi instance;

    public static synchronized CartoonPurchaseApi getInstance() {
        if (instance == null) {
            instance = new CartoonPurchaseApi();
        }
        return instance;
    }

    public final void fetchChapterKeys(String bookId, String token, boolean monthly, AdCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // The flag is sent as the text "true" or "false".
        params.put("monthly", String.valueOf(monthly));
        HttpClient.getInstance().request(HttpRequestMethod.GET, ApiService.getBaseUrl() + "/purchase/book/" + bookId + "/chapter-keys", params, ComicChapterKeysRoot.class, new AdResponseHandler(callback));
    }

    public final void purchaseChapter(String bookId, String chapterId, String chapterName, String price, AdCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("chapterId", chapterId);
        params.put("chapterName", chapterName);
        params.put("price", price);
        // With no account logged in, the token parameter is left out of the map entirely rather
        // than sent as null. getAccount() is called a second time to read the token.
        if (UserManager.getAccount() != null) {
            params.put("token", UserManager.getAccount().getToken());
        }
        HttpClient.getInstance().request(HttpRequestMethod.POST, ApiService.getBaseUrl() + "/purchase/book/" + bookId + "/chapter", params, PurchaseChapterResult.class, new AdResponseHandler(callback));
    }
}
