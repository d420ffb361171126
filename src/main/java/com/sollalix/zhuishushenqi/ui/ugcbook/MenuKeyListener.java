/*
 * Lets the menu key close the main UGC menu while this view receives key events.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {
    private UGCMainActivity activity;

    MenuKeyListener(UGCMainActivity param) {
        this.activity = param;
    }

    @Override
    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        // A single press of the menu key (82) closes the menu
        if ((paramKeyEvent.getAction() == 0) && (paramInt == 82) && (paramKeyEvent.getRepeatCount() == 0)) {
            this.activity.dismissMenu();
            // Returning true consumes the key; key-up events, repeats and other keys return false
            // and pass through.
            return true;
        }
        return false;
    }
}
