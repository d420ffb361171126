package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

/**
 * Starts Sina Weibo authorization on the login screen with the same arguments the last-login path
 * uses for Weibo.
 */
final class SinaLoginClickListener implements View.OnClickListener {
    private final AuthLoginActivity activity;

    SinaLoginClickListener(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthLoginActivity.authorizePlatform(activity, v, "SinaWeibo", "SinaWeibo", true);
    }
}
