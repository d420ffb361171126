/*
 * Handles the confirm button of SendVoucherDialog by dismissing it and then acting on its mode
 * field.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;

final class SendVoucherButtonClickListener implements View.OnClickListener {
    private DialogUtil.SendVoucherDialog dialog;

    SendVoucherButtonClickListener(DialogUtil.SendVoucherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal comes before any navigation; modes other than 0 and 1 do nothing beyond
        // closing the dialog.
        this.dialog.dismiss();
        // Mode 0 claims the vouchers by logging in; a successful claim refreshes the gender feed.
        if (this.dialog.mode == 0) {
            // Under mode 0, a user who is already logged in only sees the dialog close.
            if (!UserManager.isLoggedIn()) {
                this.dialog.getActivity().startActivity(AuthLoginActivity.createIntent(this.dialog.getActivity()));
            }
        } else if (this.dialog.mode == 1) {
            DialogUtil.SendVoucherDialog.postGenderEvent(this.dialog, this.dialog.getActivity());
        }
    }
}
