/*
 * Receives the created monthly order. A null or failed order, a missing order id, or no current
 * product shows a toast and posts a failed PayResultEvent. Otherwise it posts a PayOrderEvent with
 * the order id and starts HMS pay with the product's description and price. A request failure also
 * posts a failed PayResultEvent.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.HuaweiMonthlyChargePlan;
import com.sollalix.zhuishushenqi.model.HuaweiMonthlyOrder;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * The created monthly order goes to HMS pay for the product chosen on the screen.
 */
final class MonthlyPayCallback implements AdCallback {
    private final MonthlyHuaweiPaymentActivity activity;

    MonthlyPayCallback(MonthlyHuaweiPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        HuaweiMonthlyOrder order = (HuaweiMonthlyOrder) result;
        // The product comes from the application-wide currentMonthlyProduct rather than from the
        // order, so a null there is handled like a failed order.
        HuaweiMonthlyChargePlan.ProductsBean product = MyApplication.getInstance().currentMonthlyProduct;
        if (order == null || !order.isOk() || order.getOrderId() == null || product == null) {
            ToastUtil.show(activity, "发起支付失败，请重试或检查网络！");
            BusProvider.getInstance().post(new PayResultEvent(false));
            return;
        }
        // The order id is posted before payment starts, so subscribers have it before any result
        // event arrives.
        BusProvider.getInstance().post(new PayOrderEvent(order.getOrderId()));
        activity.huaweiPay.pay(order.getOrderId(), product.getDes(), String.valueOf(product.getPrice()));
    }

    @Override
    public void onFailure(Object error) {
        BusProvider.getInstance().post(new PayResultEvent(false));
    }
}
