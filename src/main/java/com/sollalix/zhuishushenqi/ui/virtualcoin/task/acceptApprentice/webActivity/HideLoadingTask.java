/*
 * Runnable that showLoading(false) posts to the UI thread. It dismisses the progress HUD only when
 * one is showing for the activity, so repeated hides do nothing.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;

final class HideLoadingTask implements Runnable {

    private BaseWebActivity activity;

    HideLoadingTask(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (SVProgressHUD.isShowing(activity)) {
            SVProgressHUD.dismiss(activity);
        }
    }
}
