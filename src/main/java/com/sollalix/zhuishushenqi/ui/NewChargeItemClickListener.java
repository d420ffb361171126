/*
 * Handles a tap on a charge plan. It marks only the tapped plan as selected, redraws the list and
 * stores the chosen plan on the pay button with a price label.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.util.UserManager;

final class NewChargeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    private NewChargeActivity activity;

    NewChargeItemClickListener(NewChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChargePlan[] plans = this.activity.planAdapter.getPlans();

        for (int index = 0; index < plans.length; ++index) {
            if (position == index) {
                plans[index].setSelect(true);
            } else {
                plans[index].setSelect(false);
            }
        }

        this.activity.planAdapter.setPlans(plans);
        this.activity.planAdapter.notifyDataSetChanged();
        // A position past the end of the array, such as a footer row, leaves every plan unselected
        // and the button unchanged.
        if (position < plans.length) {
            this.activity.payButton.setText(this.activity.planAdapter.getSelectedId() + "(" + UserManager.formatPrice(plans[position].getPrice()) + "元)");
            // NewChargePlanClickListener reads this tag when the pay button is pressed.
            this.activity.payButton.setTag(plans[position]);
        }

    }
}
