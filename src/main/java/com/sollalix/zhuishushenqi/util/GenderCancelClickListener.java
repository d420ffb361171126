/*
 * Cancel handler for the gender intro dialog. It dismisses the dialog without posting any
 * GenderEvent, unlike the male and female handlers.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;

final class GenderCancelClickListener implements View.OnClickListener {
    private DialogUtil.GenderIntroDialog dialog;

    GenderCancelClickListener(DialogUtil.GenderIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
