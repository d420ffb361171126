package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

/**
 * The back link of the login ways: returns to the last-login card, as the back key does.
 */
final class OfflineCacheManager implements View.OnClickListener {
    private final AuthLoginActivity activity;

    OfflineCacheManager(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
