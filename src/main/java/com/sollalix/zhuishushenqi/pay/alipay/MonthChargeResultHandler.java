/*
 * Handles monthly charge pay messages on the main looper, reading the MonthChargeManager's context
 * and orderId at the time each message arrives.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MonthChargeResultHandler extends Handler {
    private final MonthChargeManager manager;

    MonthChargeResultHandler(MonthChargeManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        AliPayResult.handle(manager.context, message, manager.orderId);
    }
}
