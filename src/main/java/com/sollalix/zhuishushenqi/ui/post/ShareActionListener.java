/*
 * Receives the outcome of a ShareSDK share started from a girl topic. Success records a "share"
 * event. Errors and cancellations both show the same failure toast.
 */
package com.sollalix.zhuishushenqi.ui.post;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

final class ShareActionListener implements PlatformActionListener {
    private GirlTopicActivity activity;

    ShareActionListener(GirlTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // No toast is shown on success, and the activity is not used here.
        ToastUtil.recordEvent("share");
    }

    @Override
    public final void onError(Platform platform, int i, Throwable throwable) {
        // A null activity skips the toast, because showing a toast needs a context.
        if (this.activity != null) {
            ToastUtil.showToast(this.activity, "分享失败");
        }
    }

    @Override
    public final void onCancel(Platform platform, int i) {
        // A cancellation is reported to the user in the same way as an error.
        if (this.activity != null) {
            ToastUtil.showToast(this.activity, "分享失败");
        }
    }
}
