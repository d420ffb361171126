/*
 * Hands the result of a monthly-plan load to the payment activity: on success the result is cast
 * to the plan model and shown through a static activity method, and on failure a load-failed toast
 * appears.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.HuaweiMonthlyChargePlan;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class MonthlyPlanCallback implements AdCallback {
    private final MonthlyHuaweiPaymentActivity activity;

    MonthlyPlanCallback(MonthlyHuaweiPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        MonthlyHuaweiPaymentActivity.showChargePlan(activity, (HuaweiMonthlyChargePlan) result);
    }

    @Override
    public void onFailure(Object error) {
        ToastUtil.show(activity, "载入失败");
    }
}
