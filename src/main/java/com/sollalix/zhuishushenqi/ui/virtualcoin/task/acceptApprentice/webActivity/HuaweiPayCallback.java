/*
 * Routes a sign pay plan to a payment once the charge-type lookup answers. When Huawei Pay is
 * reported available, a new PaymentHelper pays the plan through the "huaweipay" channel. Otherwise
 * the owning CoinTaskShareManager shows its pay plan dialog for the same activity and plan.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayManager;
import com.sollalix.zhuishushenqi.util.pay.PaymentHelper;

import java.util.List;

final class HuaweiPayCallback implements HuaweiPayManager.ChargeTypesCallback {
	private Activity activity;
	private CoinTaskShareManager owner;
	private SignPayPlan plan;
	
	HuaweiPayCallback(CoinTaskShareManager owner, Activity act, SignPayPlan plan) {
		this.owner = owner;
		this.activity = act;
		this.plan = plan;
	}

	@Override
	public final void onResult(boolean isHasHuaweiPay, List<ChargeType> val) {
		if (isHasHuaweiPay) {
			PaymentHelper helper = new PaymentHelper(this.activity);
			helper.pay("huaweipay", this.plan);
		}
		else {
			this.owner.showPayPlanDialog(this.activity, this.plan);
		}
	}
}
