/*
 * Adapts the HTTP layer's callback to ResultCallback2: a successful response is cast to BookInfo
 * and passed to onResult, and any failure becomes onError with the failure details dropped.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpCallback;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpFailure;

final class BookInfoHttpCallback implements HttpCallback {
  private ResultCallback2 callback;

  BookInfoHttpCallback(ResultCallback2 callback) {
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Object o) {
    BookInfo result = (BookInfo) o;
    this.callback.onResult(result);
  }

  @Override
  public final void onFailure(HttpFailure httpFailure) {
    this.callback.onError();
  }
}
