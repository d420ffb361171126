/*
 * Receives the result of HuaweiPayManager's charge type load. On success it opens the Huawei
 * monthly payment screen, otherwise it falls back to the launcher's generic monthly payment
 * screen, passing the stored whereFrom either way.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayManager;
import com.sollalix.zhuishushenqi.ui.MonthlyHuaweiPaymentActivity;

import java.util.List;

final class HuaweiPayResultCallback implements HuaweiPayManager.ChargeTypesCallback {
    private MonthlyPaymentLauncher outer;
    private String whereFrom;

    HuaweiPayResultCallback(MonthlyPaymentLauncher monthlyPaymentLauncher, String str) {
        this.outer = monthlyPaymentLauncher;
        this.whereFrom = str;
    }

    @Override
    public final void onResult(boolean isSuccess, List<ChargeType> chargeTypeList) {
        // The charge type list is not read here; only the success flag decides which screen opens.
        if (isSuccess) {
            MonthlyHuaweiPaymentActivity.start(this.outer.activity, this.whereFrom);
        } else {
            this.outer.startMonthlyPayment(this.whereFrom);
        }
    }
}
