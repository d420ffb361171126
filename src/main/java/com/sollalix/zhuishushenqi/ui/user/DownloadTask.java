/*
 * On a tap, plays the login screen's click animation on the tapped icon and then starts that
 * screen's account sign-in through loginWithHuawei.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

/**
 * Click on the Huawei icon: Huawei ID sign-in.
 */
final class DownloadTask implements View.OnClickListener {
    private final AuthLoginActivity activity;

    DownloadTask(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthLoginActivity.playClickAnimation(activity, v);
        AuthLoginActivity.loginWithHuawei(activity);
    }
}
