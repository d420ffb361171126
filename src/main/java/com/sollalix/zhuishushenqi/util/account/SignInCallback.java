/*
 * Handles the outcome of a Huawei ID sign-in request made by HuaweiAccountManager.signIn. A
 * successful result posts a HuaweiLoginEvent. Status 2001 or 2002 launches the Intent carried by
 * the result under request code 1002 or 1003, and the answer comes back through
 * HuaweiAccountManager.onActivityResult. Any other status, or any exception, shows a toast on the
 * manager's current activity.
 */
package com.sollalix.zhuishushenqi.util.account;

import android.content.Intent;

import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignInResult;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.HuaweiLoginEvent;
import com.sollalix.zhuishushenqi.util.Logger;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class SignInCallback implements ResultCallback {
    /**
     * Provides the manager's current activity for starting screens and showing toasts.
     */
    private HuaweiAccountManager manager;

    SignInCallback(HuaweiAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(Object obj) {
        // The HMS callback is untyped, so the result is cast here. A non-SignInResult would throw
        // ClassCastException outside the try block.
        SignInResult result = (SignInResult) obj;

        try {
            Intent data;
            if (result.isSuccess()) {
                Logger.logError(HuaweiAccountManager.TAG, result.getSignInHuaweiId().toString());
                SignInHuaweiId account = result.getSignInHuaweiId();
                if (account != null) {
                    EventBus.getDefault().post(new HuaweiLoginEvent(account.getAccessToken(),
                            account.getOpenId(), account.getDisplayName(), account.getPhotoUrl()));
                }

                Logger.logError(HuaweiAccountManager.TAG, "openid:" + account.getOpenId());
                Logger.logError(HuaweiAccountManager.TAG, "昵称:" + account.getDisplayName());
                Logger.logError(HuaweiAccountManager.TAG, "头像url:" + account.getPhotoUrl());
            } else {
                Logger.logInfo(HuaweiAccountManager.TAG, "onResult, SignInResult-Status: " + result.getStatus().toString());
                // 2001: user must sign in, 2002: user must grant authorization
                if (result.getStatus().getStatusCode() == 2001) {
                    // The result carries the Intent for the screen to show. Without it, only a
                    // toast is shown and the flow stops.
                    data = result.getData();
                    if (data != null) {
                        this.manager.activity.startActivityForResult(data, 1002);
                    } else {
                        ToastUtil.show(this.manager.activity, "华为账号未登录");
                    }
                } else if (result.getStatus().getStatusCode() == 2002) {
                    data = result.getData();
                    if (data != null) {
                        this.manager.activity.startActivityForResult(data, 1003);
                    } else {
                        ToastUtil.show(this.manager.activity, "华为账号未授权");
                    }
                } else {
                    // Any other status code is appended to the failure toast.
                    ToastUtil.show(this.manager.activity, "华为账号登录失败" + result.getStatus().getStatusCode());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this.manager.activity, "华为账号登录失败");
        }

    }
}
