/*
 * Answers the charge-type lookup for a sign plan in the task center.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayManager;
import com.sollalix.zhuishushenqi.util.pay.PaymentHelper;

import java.util.List;

final class SignHuaweiPayCallback
  implements HuaweiPayManager.ChargeTypesCallback
{
  private TaskCenterActivity activity;
  private SignPayPlan plan;

  SignHuaweiPayCallback(TaskCenterActivity activity, SignPayPlan plan)
  {
    this.activity = activity;
    this.plan = plan;
  }

  @Override
  public final void onResult(boolean hasHuaweiPay, List<ChargeType> chargeTypes)
  {
    if (hasHuaweiPay) {
      PaymentHelper helper = new PaymentHelper(this.activity);
      helper.pay("huaweipay", this.plan);
    } else {
      this.activity.showPayDialog(this.plan);
    }
  }
}
