/*
 * Builds GET requests for book details, author search and table-of-contents lookups against the
 * API base URL. Each request goes to the shared request manager, which reports back through the
 * supplied callback on the given UI-thread handle. The base URL is read once when the class loads,
 * so later changes to it are not seen here. The two static methods need no instance; only fetchToc
 * goes through the lazily created singleton.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpCallback;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpRequestManager;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import com.sollalix.zhuishushenqi.crouton.Builder;

public final class BookInfoApi {

  private static BookInfoApi instance;

  private static String baseUrl = ApiService.getBaseUrl();

  private BookInfoApi() {
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized BookInfoApi getInstance() {
    if (instance == null) {
      instance = new BookInfoApi();
    }
    return instance;
  }

  public static void fetchBookInfo(String bookId,
      HashMap<String, String> parameterMap,
      HttpRequestBody.HttpUiThread uiThread,
      HttpCallback<BookInfo> callback) {
    // For example, bookId "abc" yields baseUrl + "/book/abc"; the ID is inserted without escaping.
    String requestUrl = baseUrl + String.format("/book/%s", bookId);
    // Only this request attaches an extra parameter map, through setBody.
    HttpRequestBody body = new HttpRequestBody.Builder()
        .setUrl(requestUrl)
        .setResponseClass(BookInfo.class)
        .setUiThread(uiThread)
        .setBody(parameterMap)
        .setMethod(HttpRequestMethod.GET)
        .setCallback(callback)
        .build();
    HttpRequestManager.getInstance().execute2(body);
  }

  public static void searchByAuthor(String author, HttpRequestBody.HttpUiThread uiThread,
      HttpCallback<SearchResultRoot> callback) {
    // Only the author is URL-encoded; the package name is a fixed query value.
    String encodedAuthor = UserManager.urlEncode(author);
    String requestUrl = baseUrl + "/book/accurate-search?author=" + encodedAuthor + "&packageName=com.freereader.mianfeitao";
    HttpRequestBody body = new HttpRequestBody.Builder()
        .setUrl(requestUrl)
        .setResponseClass(SearchResultRoot.class)
        .setUiThread(uiThread)
        .setMethod(HttpRequestMethod.GET)
        .setCallback(callback)
        .build();
    HttpRequestManager.getInstance().execute2(body);
  }

  public final void fetchToc(String bookId, HttpRequestBody.HttpUiThread uiThread, boolean isChapterList,
      boolean isFullBook, HttpCallback<String> callback) {
    String requestUrl;
    // The support_city preference defaults to false when it has never been stored.
    boolean supportCity = com.arcsoft.hpay100.b.c.getPreference(MyApplication.getInstance().getApplicationContext(), "support_city", false);
    // Chapter-list or full-book requests use atoc when support_city is on and ctoc otherwise;
    // every other call uses btoc, and all three ask for view=summary.
    if (isChapterList || isFullBook) {
      if (supportCity) {
        requestUrl = baseUrl + String.format("/atoc?view=summary&book=%s", bookId);
      } else {
        requestUrl = baseUrl + String.format("/ctoc?view=summary&book=%s", bookId);
      }
    } else {
      requestUrl = baseUrl + String.format("/btoc?view=summary&book=%s", bookId);
    }
    HttpRequestBody body = new HttpRequestBody.Builder()
        .setUrl(requestUrl)
        .setResponseClass(String.class)
        .setUiThread(uiThread)
        .setMethod(HttpRequestMethod.GET)
        .setCallback(callback)
        .build();
    HttpRequestManager.getInstance().execute2(body);
  }
}
