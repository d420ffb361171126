/*
 * Main-looper handler that passes each message to AliPayResult.handle with the SignPayManager's
 * context and orderId, read when the message arrives.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SignPayResultHandler extends Handler {
    private final SignPayManager manager;

    SignPayResultHandler(SignPayManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        AliPayResult.handle(manager.context, message, manager.orderId);
    }
}
