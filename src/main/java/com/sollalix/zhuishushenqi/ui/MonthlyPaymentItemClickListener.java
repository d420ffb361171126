/*
 * Handles a tap on a monthly plan row. It records the index and the plan on the activity, marks
 * the row in the adapter, reports the tap with the plan's month label and relabels the pay button.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MonthlyPaymentItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    private MonthlyPaymentActivity activity;

    MonthlyPaymentItemClickListener(MonthlyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Must come first, because getPlanMonthsLabel below reads activity.selectedIndex.
        this.activity.selectedIndex = position;
        this.activity.adapter.setSelectedPosition(position);
        com.umeng.a.b_2.a(activity, "buy_month_item_click", MonthlyPaymentActivity.getPlanMonthsLabel(activity, activity.selectedIndex));
        this.activity.adapter.setSelectedPosition(position);
        this.activity.selectedPlan = (MonthChargePlan) activity.adapter.getItem(position);
        this.activity.payButton.setBackgroundResource(R.drawable.user_info_logout_bg);
        // If formatPrice returns "15", the label becomes titleText followed by "(15元)".
        this.activity.payButton.setText(this.activity.titleText + "(" + UserManager.formatPrice(this.activity.selectedPlan.getPrice()) + "元)");
    }
}
