/*
 * Touch listener that consumes every touch event by returning true. The activity passed in is
 * ignored.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
    NoOpTouchListener(NewBookInfoActivity activity) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
