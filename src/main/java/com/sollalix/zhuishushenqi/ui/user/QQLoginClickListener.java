package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

/**
 * Starts QQ authorization on the login screen with the clicked view, using the same arguments the
 * last-login path uses for QQ.
 */
final class QQLoginClickListener implements View.OnClickListener {
    private final AuthLoginActivity activity;

    QQLoginClickListener(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthLoginActivity.authorizePlatform(activity, v, "QQ", "QQ", true);
    }
}
