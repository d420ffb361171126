/*
 * Dismisses the dialog and logs the first-charge dialog click with its label. It then runs
 * ChargeDialog with the stored activity, which may take the Huawei path.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class NewUserVoucherClickListener implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;

    NewUserVoucherClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        EventLogger.logRevFirstChargeDialogClick(this.activity, "首充三重奏弹窗点击");
        new ChargeDialog(this.activity).show();
    }
}
