/*
 * On click, picks a platform by the prefix of the stored last-login name and starts that
 * platform's authorization.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.account.XiaomiAccountHelper;

/**
 * Logs in again with the way used last time, named on the last-login card.
 */
final class PreLoginClickListener implements View.OnClickListener {
    private final AuthLoginActivity activity;
    private final String lastLoginName;

    PreLoginClickListener(AuthLoginActivity activity, String lastLoginName) {
        this.activity = activity;
        this.lastLoginName = lastLoginName;
    }

    @Override
    public void onClick(View v) {
        // The name is compared by prefix against localized platform labels, so it must begin with
        // the same text as these string resources.
        if (lastLoginName.startsWith(activity.getString(R.string.login_text_qq))) {
            AuthLoginActivity.authorizePlatform(activity, v, "QQ", "QQ", true);
        } else if (lastLoginName.startsWith(activity.getString(R.string.login_text_wechat))) {
            AuthLoginActivity.authorizePlatform(activity, v, "Wechat", "Wechat", true);
        } else if (lastLoginName.startsWith(activity.getString(R.string.login_text_weibo))) {
            AuthLoginActivity.authorizePlatform(activity, v, "SinaWeibo", "SinaWeibo", true);
        } else {
            // A name that matches none of the three labels, including an empty one, falls through
            // to Xiaomi sign-in.
            XiaomiAccountHelper.authorize(activity, new XiaomiLoginCallback(activity));
        }
    }
}
