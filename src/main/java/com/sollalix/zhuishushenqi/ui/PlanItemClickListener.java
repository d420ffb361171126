/*
 * Keeps exactly one plan selected in the charge activity's plan adapter and shows that plan on the
 * buy button.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.ChargePlan;

/**
 * Selects the tapped Huawei charge plan and puts it on the buy button.
 */
final class PlanItemClickListener implements AdapterView.OnItemClickListener {
    private final HuaweiChargeActivity activity;

    PlanItemClickListener(HuaweiChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChargePlan[] plans = activity.planAdapter.getPlans();
        // Taps past the last plan, such as on a footer, are ignored.
        if (position >= plans.length) {
            return;
        }
        // Clears every other plan so that only the tapped one is selected before the list redraws.
        for (int i = 0; i < plans.length; i++) {
            plans[i].setSelect(i == position);
        }
        activity.planAdapter.notifyDataSetChanged();
        activity.buyButton.setTag(plans[position]);
        activity.buyButton.setText("" + plans[position].getPrice() + "");
    }
}
