/*
 * Click handler that dismisses the shelf sign dialog it was built with, and does nothing else on
 * each click.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

final class MessageBlockClickListener implements View.OnClickListener {
    private DialogUtil.ShelfSignDialog signDialog;

    MessageBlockClickListener(DialogUtil.ShelfSignDialog signDialog, Dialog dialog) {
        this.signDialog = signDialog;
    }

    @Override
    public final void onClick(View v) {
        this.signDialog.dismiss();
    }
}
