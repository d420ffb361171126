/*
 * Click listener that dismisses the sign dialog and then shares its result using the dialog's own
 * activity and share data.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

final class BigPacketShareClickListener implements View.OnClickListener {
    private DialogUtil.ShelfSignDialog signDialog;

    BigPacketShareClickListener(DialogUtil.ShelfSignDialog signDialog, Dialog dialog) {
        this.signDialog = signDialog;
    }

    @Override
    public final void onClick(View v) {
        this.signDialog.dismiss();
        DialogUtil.shareSignResult(2, this.signDialog.fragmentActivity, this.signDialog.shareBean);
    }
}
