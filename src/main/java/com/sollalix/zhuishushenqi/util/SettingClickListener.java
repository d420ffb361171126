/*
 * Click handler that only dismisses the dialog it was built with.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

final class SettingClickListener implements View.OnClickListener {
    private Dialog dialog;

    SettingClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
