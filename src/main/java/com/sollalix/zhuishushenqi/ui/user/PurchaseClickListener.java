/*
 * Click handler for one plan row. It holds the adapter and the row position and looks up the plan
 * only when clicked.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.sollalix.zhuishushenqi.model.VipPlan;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * Buys the row's ad-free plan with coins; logged out, the login page comes first.
 */
final class PurchaseClickListener implements View.OnClickListener {
    private final RemoveAdActivity.PlanAdapter adapter;
    private final int position;

    PurchaseClickListener(RemoveAdActivity.PlanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Expects the view's context to be the RemoveAdActivity itself, since the cast needs that.
        RemoveAdActivity activity = (RemoveAdActivity) view.getContext();
        // A logged-out user only gets the login page, and the purchase is not resumed afterwards.
        if (!UserManager.isLoggedIn()) {
            activity.startActivity(AuthLoginActivity.createIntent(activity));
            return;
        }
        // The plan is looked up at click time, so it is whatever the adapter's list holds at this
        // position then.
        VipPlan.Plan plan = adapter.plans.get(position);
        activity.new PurchaseTask(activity, "正在购买…").start(new String[]{UserManager.getAccount().getToken(), plan.get_id()});
    }
}
