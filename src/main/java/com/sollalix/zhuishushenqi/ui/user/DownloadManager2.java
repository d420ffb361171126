/*
 * Lets the user skip signing in: it sets the shared UserManager.loginClosed flag and then finishes
 * the login activity.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * "Enter without login": closes the login screen.
 */
final class DownloadManager2 implements View.OnClickListener {
    private final AuthLoginActivity activity;

    DownloadManager2(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserManager.loginClosed = true;
        activity.finish();
    }
}
