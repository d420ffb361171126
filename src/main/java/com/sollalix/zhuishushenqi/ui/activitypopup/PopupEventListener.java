/*
 * Receives popup shown, closed and clicked events, each keyed by the entry's id.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

public interface PopupEventListener {
   void onPopupShown(String id);

   void onPopupClosed(String id);

   void onPopupClicked(String id);
}
