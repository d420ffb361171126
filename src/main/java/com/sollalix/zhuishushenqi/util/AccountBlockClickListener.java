/*
 * Click listener that only dismisses the dialog it was built with; the clicked view is not read.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

final class AccountBlockClickListener implements View.OnClickListener {
    private Dialog dialog;

    AccountBlockClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
