/*
 * Starts an order for the charge plan stored in the clicked view's tag; a view without a plan tag
 * does nothing on click.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.model.ChargePlan;

final class BuyButtonClickListener implements View.OnClickListener {
    private final HuaweiChargeActivity activity;

    BuyButtonClickListener(HuaweiChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChargePlan plan = (ChargePlan) view.getTag();
        if (plan != null) {
            HuaweiChargeActivity.requestOrder(activity, plan);
        }
    }
}
