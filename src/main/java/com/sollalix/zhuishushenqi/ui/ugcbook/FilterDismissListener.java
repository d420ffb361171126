/*
 * When the filter popup is dismissed, it calls applyFilter on the main activity with an empty
 * string.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.widget.PopupWindow;

final class FilterDismissListener implements PopupWindow.OnDismissListener {
    private UGCMainActivity activity;

    FilterDismissListener(UGCMainActivity param) {
        this.activity = param;
    }

    @Override
    public final void onDismiss() {
        this.activity.applyFilter("");
    }
}
