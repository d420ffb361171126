/*
 * Starts WeChat authorization on the login screen with the same arguments the last-login path uses
 * for WeChat.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

final class WechatLoginClickListener implements View.OnClickListener {
    private final AuthLoginActivity activity;

    WechatLoginClickListener(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthLoginActivity.authorizePlatform(activity, v, "Wechat", "Wechat", true);
    }
}
