/*
 * Touch handler that dismisses its popup when the popup exists and is showing. It returns true, so
 * every touch is consumed and not passed on.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class GirlTopicPopupTouchListener implements View.OnTouchListener {

    private PopupWindow popupWindow;

    GirlTopicPopupTouchListener(GirlTopicListActivity listActivity, PopupWindow window) {
        popupWindow = window;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return true;
    }
}
