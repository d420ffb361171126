package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * Opens WeChat a moment after the account name was copied, so the toast is seen first.
 */
final class WeixinHandler extends Handler {
    private final UserFollowWeixinActivity activity;

    WeixinHandler(UserFollowWeixinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            ToastUtil.show(activity, "未安装微信");
        }
    }
}
