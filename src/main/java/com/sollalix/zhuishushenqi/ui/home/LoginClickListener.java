/*
 * Logs a tap on the My page login button and opens the login screen with HOME as its source.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class LoginClickListener implements View.OnClickListener {
    private HomeMyFragment fragment;

    LoginClickListener(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        EventLogger.logMyPageClick(fragment.activity, "我的页面登录按钮点击量");
        Intent intent = AuthLoginActivity.createIntent(fragment.activity);
        // The other My page listeners that fall back to login set this same HOME source extra.
        intent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
        fragment.startActivity(intent);
    }
}
