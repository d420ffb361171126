/*
 * Starts the login screen's account sign-in on click, without the icon animation that the other
 * icon handler plays first.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

final class HuaweiPreLoginClickListener implements View.OnClickListener {
    private final AuthLoginActivity activity;

    HuaweiPreLoginClickListener(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthLoginActivity.loginWithHuawei(activity);
    }
}
