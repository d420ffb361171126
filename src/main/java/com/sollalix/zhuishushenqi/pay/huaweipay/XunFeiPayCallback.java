/*
 * Turns the server's reply to an order request into an HMS pay call under a fixed product label
 * and amount, or into a failure toast and a failed PayResultEvent. onSuccess hands any reply short
 * of an ok order with an id to onFailure, so both failure paths end the same way.
 */
package com.sollalix.zhuishushenqi.pay.huaweipay;

import android.app.Activity;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.HuaweiPayOrder;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * The server's order goes to HMS pay; no order means a failed payment.
 */
class XunFeiPayCallback implements AdCallback {
    private final Activity activity;
    private final String product;
    private final String amount;

    XunFeiPayCallback(HuaweiPayManager manager, Activity activity, String amount) {
        // Labels the order with the voice-pack product name; subclasses pass their own label
        // through the three-argument form.
        this(activity, "讯飞语音包", amount);
    }

    XunFeiPayCallback(Activity activity, String product, String amount) {
        this.activity = activity;
        this.product = product;
        this.amount = amount;
    }

    @Override
    public void onSuccess(Object result) {
        HuaweiPayOrder order = (HuaweiPayOrder) result;
        // A null result, an order that is not ok, and an order without an id all fall through to
        // onFailure with the same result.
        if (order != null && order.isOk() && order.getOrderId() != null) {
            BusProvider.getInstance().post(new PayOrderEvent(order.getOrderId()));
            HuaweiPayHelper.create(activity).pay(order.getOrderId(), product, amount);
        } else {
            onFailure(result);
        }
    }

    @Override
    public void onFailure(Object error) {
        ToastUtil.show(activity, "发起支付失败，请重试或检查网络！");
        BusProvider.getInstance().post(new PayResultEvent(false));
    }
}
