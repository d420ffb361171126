/*
 * Adapts the HTTP layer's callback for searches: a successful response is cast to SearchResultRoot
 * and passed to onResult, and any failure is reported through onError without its details.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpCallback;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpFailure;

final class SearchResultHttpCallback implements HttpCallback {
  private ResultCallback2 callback;

  SearchResultHttpCallback(ResultCallback2 callback) {
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Object o) {
    SearchResultRoot result = (SearchResultRoot) o;
    this.callback.onResult(result);
  }

  @Override
  public final void onFailure(HttpFailure httpFailure) {
    this.callback.onError();
  }
}
