/*
 * Click listener that dismisses its dialog and then opens TaskCenterActivity from the stored
 * activity, both in the same click.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;

final class UserInfoObserver implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;

    UserInfoObserver(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.activity.startActivity(new Intent(this.activity, TaskCenterActivity.class));
    }
}
