package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.callback.ActionCallback;

/**
 * Closing the "download started" notice starts the download off Wi-Fi, where it asks first; on
 * Wi-Fi it was already started.
 */
final class TaskErrorDialogListener implements ActionCallback {
    private IntegralWallActivity activity;
    private int position;

    TaskErrorDialogListener(IntegralWallActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onAction() {
        if (!com.arcsoft.hpay100.b.c.isWifi(activity)) {
            activity.refreshItem(position);
        }
    }
}
