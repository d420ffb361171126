/*
 * Defers the charge activity's static initPlanList call, with a fixed plan array, until run is
 * called by whatever accepts the Runnable.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.model.ChargePlan;

final class PlanListSetupRunnable implements Runnable {
    private final HuaweiChargeActivity activity;
    private final ChargePlan[] plans;

    PlanListSetupRunnable(HuaweiChargeActivity activity, ChargePlan[] plans) {
        this.activity = activity;
        this.plans = plans;
    }

    @Override
    public void run() {
        HuaweiChargeActivity.initPlanList(activity, plans);
    }
}
