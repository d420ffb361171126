/*
 * Only changes visibility: the last-login card is hidden and the app icon, back button, phone
 * layout and login buttons are shown, with no change to login state.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

/**
 * Leaves the last-login card for the full choice of login ways.
 */
final class ChangeUserClickListener implements View.OnClickListener {
    private final AuthLoginActivity activity;

    ChangeUserClickListener(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.perLoginLayout.setVisibility(View.GONE);
        activity.appIcon.setVisibility(View.VISIBLE);
        activity.userLoginBack.setVisibility(View.VISIBLE);
        activity.blindPhoneLayout.setVisibility(View.VISIBLE);
        activity.loginButtonLayout.setVisibility(View.VISIBLE);
    }
}
