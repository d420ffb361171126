package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.util.account.LoginCallback;

/**
 * Ends a Xiaomi sign-in: the account that LoginTask kept goes through the common login result.
 */
final class XiaomiLoginCallback implements LoginCallback {
    private final AuthLoginActivity activity;

    XiaomiLoginCallback(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        AuthLoginActivity.handleLoginResult(activity, UserManager.getAccount(), 3);
    }

    @Override
    public void onFailure(String error) {
        ToastUtil.showTimedToast(activity, "小米登录失败", 0);
        activity.setResult(1);
        activity.finish();
    }
}
