/*
 * Marks the tapped monthly product as selected in the payment activity's adapter, then puts that
 * product on the open button with its price as the label.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.HuaweiMonthlyChargePlan;

final class MonthlyPlanItemClickListener implements AdapterView.OnItemClickListener {
    private final MonthlyHuaweiPaymentActivity activity;

    MonthlyPlanItemClickListener(MonthlyHuaweiPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the adapter does not exist yet, or at positions at or past its
        // count, such as a footer.
        if (activity.adapter == null || position >= activity.adapter.getCount()) {
            return;
        }
        activity.adapter.setSelectedPosition(position);
        HuaweiMonthlyChargePlan.ProductsBean product = (HuaweiMonthlyChargePlan.ProductsBean) activity.adapter.getItem(position);
        activity.openButton.setTag(product);
        activity.openButton.setText("" + product.getPrice() + "");
    }
}
