/*
 * Pays for a retroactive-sign plan on the chosen channel.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.pay.PaymentHelper;

final class PayChannelListener
  implements com.umeng.update.a_2
{
  private TaskCenterActivity activity;
  private SignPayPlan plan;

  PayChannelListener(TaskCenterActivity activity, SignPayPlan plan)
  {
    this.activity = activity;
    this.plan = plan;
  }

  @Override
  public final void a(int channel)
  {
    PaymentHelper helper = new PaymentHelper(this.activity);
    if (1 == channel) {
      EventLogger.logRevRetroactiveClick(MyApplication.getInstance(), "福利中心补签选择微信点击");
      helper.pay("weixinpay", this.plan);
    }
    else if (2 == channel) {
      EventLogger.logRevRetroactiveClick(MyApplication.getInstance(), "福利中心补签选择支付宝点击");
      helper.pay("alipay", this.plan);
    }
  }
}
