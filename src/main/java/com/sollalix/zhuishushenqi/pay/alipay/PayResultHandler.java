/*
 * Runs pay messages on the main thread through AliPayResult.handle, using the AliPayManager's
 * context and orderId as they are when the message arrives.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PayResultHandler extends Handler {
    private final AliPayManager manager;

    PayResultHandler(AliPayManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        AliPayResult.handle(manager.context, message, manager.orderId);
    }
}
