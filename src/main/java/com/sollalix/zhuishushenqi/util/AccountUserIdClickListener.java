/*
 * Click listener that closes its dialog and then opens the task center.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;

final class AccountUserIdClickListener implements View.OnClickListener {
    private Dialog dialog;

    AccountUserIdClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        // The view's context starts the activity because the listener keeps only the dialog.
        v.getContext().startActivity(new Intent(v.getContext(), TaskCenterActivity.class));
    }
}
