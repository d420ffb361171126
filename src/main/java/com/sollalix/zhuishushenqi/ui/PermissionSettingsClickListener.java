/*
 * Opens the app's system settings from a permission dialog and then dismisses that dialog.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Dialog;
import android.view.View;

import com.sollalix.zhuishushenqi.util.UserManager;

final class PermissionSettingsClickListener implements View.OnClickListener {

    private PermissionActivity activity;
    private Dialog dialog;

    PermissionSettingsClickListener(PermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UserManager.openAppSettings(this.activity);
        this.dialog.dismiss();
    }
}
