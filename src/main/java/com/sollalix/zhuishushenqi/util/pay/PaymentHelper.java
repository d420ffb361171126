/*
 * Sends a SignPayPlan to the payment channel the caller names. It builds a fresh Alipay or WeChat
 * manager for each call and uses the shared Huawei instance.
 */
package com.sollalix.zhuishushenqi.util.pay;

import android.app.Activity;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.pay.alipay.SignPayManager;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayManager;
import com.sollalix.zhuishushenqi.pay.weixin.WxChargeHelper;

public class PaymentHelper {
    private final Activity activity;

    public PaymentHelper(Activity activity) {
        this.activity = activity;
    }

    // "alipay", "weixinpay" and "huaweipay" go through their pay managers; any other channel is a failed payment.
    public void pay(String channel, SignPayPlan plan) {
        // Comparing from the literal side lets a null channel fall through to the failure event
        // instead of throwing.
        if ("alipay".equals(channel)) {
            new SignPayManager(activity).startSignPay(plan);
        } else if ("weixinpay".equals(channel)) {
            new WxChargeHelper(activity).startPay(plan);
        } else if ("huaweipay".equals(channel)) {
            HuaweiPayManager.getInstance().requestSignPay(activity, plan);
        } else {
            BusProvider.getInstance().post(new PayResultEvent(false));
        }
    }
}
