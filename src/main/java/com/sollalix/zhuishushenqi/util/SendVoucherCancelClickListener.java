/*
 * Cancel button handler that only dismisses the SendVoucherDialog it was built with.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;

final class SendVoucherCancelClickListener implements View.OnClickListener {
    private DialogUtil.SendVoucherDialog dialog;

    SendVoucherCancelClickListener(DialogUtil.SendVoucherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
