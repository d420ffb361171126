/*
 * Dismisses the shelf sign dialog, then passes 1, the dialog's fragmentActivity and its shareBean
 * to DialogUtil.shareSignResult.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

final class SignShareClickListener implements View.OnClickListener {
    private DialogUtil.ShelfSignDialog signDialog;

    SignShareClickListener(DialogUtil.ShelfSignDialog signDialog, Dialog dialog) {
        this.signDialog = signDialog;
    }

    @Override
    public final void onClick(View v) {
        this.signDialog.dismiss();
        DialogUtil.shareSignResult(1, this.signDialog.fragmentActivity, this.signDialog.shareBean);
    }
}
