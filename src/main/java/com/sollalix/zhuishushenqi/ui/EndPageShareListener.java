/*
 * Turns each outcome of a ShareSDK share into a toast on the given activity: one message for
 * completion, one for an error and one for cancellation.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

final class EndPageShareListener implements PlatformActionListener {
    private Activity activity;

    EndPageShareListener(Activity activity, int platform) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        ToastUtil.showForActivity(activity, "分享成功");
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        ToastUtil.showForActivity(activity, "分享失败");
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        ToastUtil.showForActivity(activity, "分享已取消");
    }
}
