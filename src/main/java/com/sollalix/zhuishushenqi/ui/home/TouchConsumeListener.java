/*
 * Returns true for every touch, so the view it is set on consumes all touch events.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener {
    TouchConsumeListener(HomeShelfFragment fragment) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent t) {
        return true;
    }
}
