/*
 * Turns each third-party authorization callback into a message for the login activity's handler.
 * The outcome goes in arg1 (1 done, 2 error, 3 cancelled) and the platform in obj.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Hands a third-party authorization result to the login screen's handler: arg1 1 done, 2 error,
 * 3 cancelled; obj is the platform.
 */
final class LoginPlatformActionListener implements PlatformActionListener {
    private final AuthLoginActivity activity;

    LoginPlatformActionListener(AuthLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves msg.what at 0, so the handler must tell these results apart by arg1 alone.
     */
    private void send(Platform platform, int result) {
        Message msg = Message.obtain();
        msg.arg1 = result;
        msg.obj = platform;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        send(platform, 1);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        send(platform, 2);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        send(platform, 3);
    }
}
