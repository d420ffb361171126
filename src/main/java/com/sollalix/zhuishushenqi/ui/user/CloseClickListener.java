/*
 * Closing the login screen sets UserManager.loginClosed, sets result code 1 on the activity, and
 * then finishes it.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.sollalix.zhuishushenqi.util.UserManager;

final class CloseClickListener implements View.OnClickListener {
    private final AuthLoginActivity activity;

    CloseClickListener(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserManager.loginClosed = true;
        activity.setResult(1);
        activity.finish();
    }
}
