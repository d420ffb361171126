/*
 * Closes the activity intro dialog it was built with whenever the attached view is clicked, and
 * does nothing else.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;

final class VirtualCoinTaskCallback implements View.OnClickListener {
    private DialogUtil.ActivityIntroDialog dialog;

    VirtualCoinTaskCallback(DialogUtil.ActivityIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
