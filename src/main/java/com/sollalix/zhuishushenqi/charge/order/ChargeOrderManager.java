package com.sollalix.zhuishushenqi.charge.order;

import android.app.Activity;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.charge.HuaweiChargeApi;

/**
 * Creates a coin charge order on the server for a Huawei charge plan; the callback gets the
 * unpaid order (HuaweiPayOrder).
 */
public final class ChargeOrderManager {
    private static ChargeOrderManager instance;

    public static ChargeOrderManager getInstance() {
        if (instance == null) {
            instance = new ChargeOrderManager();
        }
        return instance;
    }

    public void createOrder(Activity activity, String planId, String token, AdCallback callback) {
        HuaweiChargeApi.getInstance().payHuaweiProduct(activity, planId, token, callback);
    }
}
