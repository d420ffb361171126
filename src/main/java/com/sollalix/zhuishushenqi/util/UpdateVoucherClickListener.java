/*
 * Confirm handler for the voucher dialog: it closes the dialog, then shows the claimed-voucher
 * dialog for a logged-in user or opens the login screen for anyone else, both from the stored
 * activity.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;

final class UpdateVoucherClickListener implements View.OnClickListener {
    private Dialog dialog;
    private Activity activity;

    UpdateVoucherClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        // The old-user vouchers go to the account, so a logged-out user logs in first.
        if (UserManager.isLoggedIn()) {
            DialogUtil.showVoucherClaimedDialog(this.activity);
        } else {
            this.activity.startActivity(AuthLoginActivity.createIntent(this.activity));
        }
    }
}
