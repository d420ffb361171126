/*
 * Click handler that closes its dialog first, then calls UserManager.openAppSettings with the
 * stored activity.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class MonthlyOpenClickListener implements View.OnClickListener {
    private Dialog dialog;
    private Activity activity;

    MonthlyOpenClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        UserManager.openAppSettings(this.activity);
    }
}
