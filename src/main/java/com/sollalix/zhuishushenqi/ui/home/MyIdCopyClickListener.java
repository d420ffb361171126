/*
 * Hands a logged-in user's tap to the fragment's copyAppInfoToClipboard, and opens the login
 * screen when no one is logged in.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MyIdCopyClickListener implements View.OnClickListener {
    private HomeMyFragment fragment;

    MyIdCopyClickListener(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        // The copy tap is logged before the login check, so logged-out taps are counted too.
        EventLogger.logIdCopy(fragment.activity, "我的ID复制次数");

        if (UserManager.isLoggedIn()) {
            HomeMyFragment.copyAppInfoToClipboard(fragment);
        } else {
            Intent intent = AuthLoginActivity.createIntent(fragment.activity);
            intent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
            fragment.startActivity(intent);
        }
    }
}
