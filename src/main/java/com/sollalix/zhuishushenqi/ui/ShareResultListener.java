/*
 * Turns share results into page callbacks: completion reports "success", while error and cancel
 * both report "fail". Each result is posted with runOnUiThread so the WebView call happens on the
 * UI thread, whichever thread delivers the result.
 */
package com.sollalix.zhuishushenqi.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareResultListener implements PlatformActionListener {
    private ShareJsBridge jsBridge;

    ShareResultListener(ShareJsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        jsBridge.activity.runOnUiThread(new ShareCallbackRunnable(jsBridge, "success"));
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        jsBridge.activity.runOnUiThread(new ShareCallbackRunnable(jsBridge, "fail"));
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        jsBridge.activity.runOnUiThread(new ShareCallbackRunnable(jsBridge, "fail"));
    }
}
