/*
 * Click handler that only dismisses the ShelfSignDialog it was built with, regardless of which
 * view was clicked.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

final class ProtectClickListener implements View.OnClickListener {
    private DialogUtil.ShelfSignDialog signDialog;

    ProtectClickListener(DialogUtil.ShelfSignDialog signDialog, Dialog dialog) {
        this.signDialog = signDialog;
    }

    @Override
    public final void onClick(View v) {
        this.signDialog.dismiss();
    }
}
