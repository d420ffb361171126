/*
 * ShareSDK listener for sharing the sign-in result. A completed share starts
 * DialogUtil.SignShareTask with the account token, while an error and a cancel both show the same
 * failure toast.
 */
package com.sollalix.zhuishushenqi.util;

import android.support.v4.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SignImageShareCallback implements PlatformActionListener {
    private FragmentActivity activity;

    SignImageShareCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Needs an account with a token; otherwise a completed share does nothing.
        if (UserManager.getAccount() != null && UserManager.getAccount().getToken() != null) {
            new DialogUtil.SignShareTask().start(UserManager.getAccount().getToken());
        }
    }

    @Override
    public final void onError(Platform platform, int i, Throwable throwable) {
        // A null activity skips the toast.
        if (this.activity != null) {
            ToastUtil.showToast(this.activity, "分享失败");
        }
    }

    @Override
    public final void onCancel(Platform platform, int i) {
        if (this.activity != null) {
            ToastUtil.showToast(this.activity, "分享失败");
        }
    }
}
