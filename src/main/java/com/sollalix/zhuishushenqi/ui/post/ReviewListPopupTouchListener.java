/*
 * Dismisses the review list popup when a touch reaches the view this listener is attached to, but
 * only when the popup exists and is showing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class ReviewListPopupTouchListener implements View.OnTouchListener {
  private PopupWindow popupWindow;

  ReviewListPopupTouchListener(ReviewListActivity activity, PopupWindow popupWindow) {
    this.popupWindow = popupWindow;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Any touch closes the popup and is consumed
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    // Returning true for every event, even when nothing was dismissed, keeps the touch from being
    // handled further.
    return true;
  }
}
