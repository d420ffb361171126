/*
 * Starts payment for the ChargePlan held in the clicked view's tag, which
 * NewChargeItemClickListener sets on the pay button.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.model.ChargePlan;

final class NewChargePlanClickListener implements View.OnClickListener {

    private NewChargeActivity activity;

    NewChargePlanClickListener(NewChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChargePlan plan = (ChargePlan) view.getTag();
        this.activity.startPayment(plan);
    }
}
