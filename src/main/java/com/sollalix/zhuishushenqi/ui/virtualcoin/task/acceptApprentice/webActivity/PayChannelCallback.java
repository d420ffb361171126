/*
 * Turns a chosen pay channel number into a payment for the stored plan.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.util.pay.PaymentHelper;

final class PayChannelCallback implements com.umeng.update.a_2 {
	private SignPayPlan plan;
	private Activity activity;
	
	PayChannelCallback(CoinTaskShareManager owner, Activity activity, SignPayPlan plan) {
		this.activity = activity;
		this.plan = plan;
	}

	@Override
	public final void a(int val) {
		PaymentHelper helper = new PaymentHelper(this.activity);
		if (1 == val)
			helper.pay("weixinpay", this.plan);
		else if (2 == val)
			helper.pay("alipay", this.plan);
	}
}
