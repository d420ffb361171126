/*
 * Touch handler that dismisses the sort popup when it exists and is showing. It always returns
 * true, which consumes each touch it receives.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class GirlTopicSortPopupTouchListener implements View.OnTouchListener {

    private PopupWindow popupWindow;

    GirlTopicSortPopupTouchListener(GirlTopicListActivity listActivity, PopupWindow window) {
        popupWindow = window;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return true;
    }
}
