/*
 * Carries countdown ticks from the timer thread to the main looper, where each message's what, the
 * seconds left, is passed to RdoCodeActivity.updateCountdown.
 */
package com.sollalix.zhuishushenqi.pay.rdo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CountdownHandler extends Handler {
    private final RdoCodeActivity activity;

    CountdownHandler(RdoCodeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.updateCountdown(message.what);
    }
}
