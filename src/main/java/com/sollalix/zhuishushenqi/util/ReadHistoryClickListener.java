/*
 * Dismisses the dialog, logs the click through EventLogger, and then starts
 * MonthlyPaymentLauncher's payment flow, passing fixed label strings for the logged event and for
 * the payment source.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class ReadHistoryClickListener implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;

    ReadHistoryClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        EventLogger.logVipOverTimeClick(this.activity, "包月到期提醒弹框立即续费");
        new MonthlyPaymentLauncher(this.activity).startPayment("包月到期提醒");
    }
}
