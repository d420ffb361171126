/*
 * Runnable that showLoading(true) posts to the UI thread to show the progress HUD over the
 * activity with a fixed message.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;

final class ShowLoadingTask implements Runnable {

    private BaseWebActivity activity;

    ShowLoadingTask(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SVProgressHUD.show(activity, "正在生成专属二维码...");
    }
}
