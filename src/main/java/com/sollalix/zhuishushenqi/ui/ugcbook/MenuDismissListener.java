/*
 * Tells the main UGC activity that its menu popup has been dismissed by calling onMenuDismissed.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.widget.PopupWindow;

final class MenuDismissListener implements PopupWindow.OnDismissListener {
    private UGCMainActivity activity;

    MenuDismissListener(UGCMainActivity param) {
        this.activity = param;
    }

    @Override
    public final void onDismiss() {
        this.activity.onMenuDismissed();
    }
}
