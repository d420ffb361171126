/*
 * Plays the click animation on the tapped view, then starts Xiaomi authorization with a
 * XiaomiLoginCallback, which passes success to the common login result or finishes the screen with
 * result 1.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.sollalix.zhuishushenqi.util.account.XiaomiAccountHelper;

/**
 * The "other" login way: the Xiaomi account.
 */
final class OtherLoginClickListener implements View.OnClickListener {
    private final AuthLoginActivity activity;

    OtherLoginClickListener(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthLoginActivity.playClickAnimation(activity, v);
        XiaomiAccountHelper.authorize(activity, new XiaomiLoginCallback(activity));
    }
}
