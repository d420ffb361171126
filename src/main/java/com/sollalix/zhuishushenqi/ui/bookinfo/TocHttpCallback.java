/*
 * Turns the raw table-of-contents response string into a list of TocSummary entries before passing
 * it on; failures reach onError without details.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpCallback;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpFailure;
import com.sollalix.zhuishushenqi.util.JsonUtil;

import java.util.List;

final class TocHttpCallback implements HttpCallback {
  private ResultCallback2 callback;

  TocHttpCallback(ResultCallback2 callback) {
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Object o) {
    // The response must arrive as a JSON string; the cast fails for any other type.
    List<TocSummary> toc = JsonUtil.parseList((String) o, TocSummary.class);
    this.callback.onResult(toc);
  }

  @Override
  public final void onFailure(HttpFailure httpFailure) {
    this.callback.onError();
  }
}
