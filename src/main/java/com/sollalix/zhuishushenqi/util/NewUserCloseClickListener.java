/*
 * Close-button handler that dismisses the given dialog and does nothing further.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

final class NewUserCloseClickListener implements View.OnClickListener {
    private Dialog dialog;

    NewUserCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
