/*
 * Receives book price info and, when the activity is still alive and the response is OK with a
 * document, stores that document on the activity and applies it; errors are ignored.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import com.sollalix.zhuishushenqi.model.BookPriceInfo;

final class BookPriceCallback implements ResultCallback2 {
  private NewBookInfoActivity activity;

  BookPriceCallback(NewBookInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(Object o) {
    BookPriceInfo result = (BookPriceInfo) o;
    if (!activity.isFinishing() && !activity.isDestroyed() && result != null && result.isOk() && result.getDoc() != null) {
      activity.priceDoc = result.getDoc();
      NewBookInfoActivity.applyPrice(activity);
    }
  }

  @Override
  public final void onError() {
  }
}
