package com.sollalix.zhuishushenqi.ui.user;

import android.os.Message;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * Answer to the bind screen's code request, handed on to its handler (what 2).
 */
final class GetCodeCallback implements AdCallback {
    private final BindPhoneActivity activity;

    GetCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Message.obtain(activity.handler, 2, result).sendToTarget();
    }

    @Override
    public void onFailure(Object error) {
        ToastUtil.show(activity, "获取验证码失败，请检查网络");
    }
}
