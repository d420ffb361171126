/*
 * Handles the server's reply to a bind-phone request from BindPhoneActivity. On success it records
 * the bind on the activity, writes the typed number into a stored account if there is one, and
 * closes the screen whether or not an account exists. A network failure only shows a toast and
 * leaves the screen open.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Message;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPhoneResultEntrty;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * Answer to binding the phone: a bound phone is kept on the account; a refusal goes to the
 * screen's handler (what 2).
 */
final class BindCallback implements AdCallback {
    private final BindPhoneActivity activity;

    BindCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        BindPhoneResultEntrty entry = (BindPhoneResultEntrty) result;
        if (!entry.isOk()) {
            Message.obtain(activity.handler, 2, entry).sendToTarget();
            return;
        }
        BindPhoneActivity.markBindSucceeded(activity, true);
        Account account = UserManager.getAccount();
        if (account != null && account.getUser() != null) {
            // The number field is parsed as a long, so it must hold digits only.
            account.getUser().setMobile(Long.parseLong(activity.phoneNumber));
            MyApplication.getInstance().saveAccount(account);
            // A login event is posted only when the screen was reached from the auth login flow
            // and testinEnabled is off.
            if (activity.fromAuthLogin && !activity.testinEnabled) {
                BusProvider.getInstance().post(new LoginSuccessEvent(account));
            }
        }
        ToastUtil.show(activity, "绑定成功");
        activity.finish();
    }

    @Override
    public void onFailure(Object error) {
        ToastUtil.show(activity, "绑定失败，请检查网络");
    }
}
