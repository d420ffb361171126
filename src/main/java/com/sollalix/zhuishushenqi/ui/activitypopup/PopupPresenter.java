package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.view.View;

/**
 * Contract shared by both presenters: showPopup reports whether the view went up, and dismissPopup
 * hides it.
 */
public interface PopupPresenter {
   boolean showPopup(View view);

   void dismissPopup();
}
