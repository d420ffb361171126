/*
 * Handles the server's reply to a coin-order request. A bad reply posts a failed pay result; a
 * good one is announced on the event bus and then paid through the activity's pay helper.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.HuaweiPayOrder;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * The created coin order goes to HMS pay, with the price of the plan on the buy button.
 */
final class OrderCreateCallback implements AdCallback {
    private final HuaweiChargeActivity activity;

    OrderCreateCallback(HuaweiChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        HuaweiPayOrder order = (HuaweiPayOrder) result;
        // A null order, a not-ok reply or a missing order id all count as failure.
        if (order == null || !order.isOk() || order.getOrderId() == null) {
            ToastUtil.show(activity, "发起支付失败，请重试或检查网络！");
            BusProvider.getInstance().post(new PayResultEvent(false));
            return;
        }
        // Relies on the plan put on the buy button when it was picked; for example, currency 600
        // and price 6 pass "600书币" and "6".
        ChargePlan plan = (ChargePlan) activity.buyButton.getTag();
        BusProvider.getInstance().post(new PayOrderEvent(order.getOrderId()));
        activity.payHelper.pay(order.getOrderId(), plan.getCurrency() + "书币", String.valueOf(plan.getPrice()));
    }

    @Override
    public void onFailure(Object error) {
        BusProvider.getInstance().post(new PayResultEvent(false));
    }
}
