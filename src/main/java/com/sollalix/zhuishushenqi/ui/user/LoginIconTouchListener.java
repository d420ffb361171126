/*
 * Gives touch feedback on a login icon: alpha drops to 0.6 on press and returns to 1.0 on release
 * or cancel.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a login icon while it is pressed.
 */
final class LoginIconTouchListener implements View.OnTouchListener {
    /**
     * The activity argument is accepted but not kept.
     */
    LoginIconTouchListener(AuthLoginActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires
        // after the alpha change.
        return false;
    }
}
