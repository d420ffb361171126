/*
 * Bound to the main looper, so each pay message is handled on the main thread, using the
 * ChargeManager's context and orderId as they are when the message arrives.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ChargeResultHandler extends Handler {
    private final ChargeManager manager;

    ChargeResultHandler(ChargeManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        AliPayResult.handle(manager.context, message, manager.orderId);
    }
}
