/*
 * Opens the monthly payment flow from an activity. When HuaweiPayManager reports all its
 * conditions met, it loads charge types and lets HuaweiPayResultCallback pick the screen;
 * otherwise it starts MonthlyPaymentActivity directly. The whereFrom value is passed on to
 * whichever screen opens.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayManager;
import com.sollalix.zhuishushenqi.ui.MonthlyPaymentActivity;

public final class MonthlyPaymentLauncher {
    /**
     * Package-visible so HuaweiPayResultCallback can start screens from this activity.
     */
    Activity activity;

    public MonthlyPaymentLauncher(Activity activity) {
        this.activity = activity;
    }

    public final void startPayment(String whereFrom) {
        if (HuaweiPayManager.checkAllConditions(this.activity)) {
            HuaweiPayManager.loadChargeTypes(this.activity, new HuaweiPayResultCallback(this, whereFrom));
        } else {
            startMonthlyPayment(whereFrom);
        }
    }

    public final void startMonthlyPayment(String whereFrom) {
        Intent intent = new Intent(this.activity, MonthlyPaymentActivity.class);
        intent.putExtra("whereFrom", whereFrom);
        this.activity.startActivity(intent);
    }
}
