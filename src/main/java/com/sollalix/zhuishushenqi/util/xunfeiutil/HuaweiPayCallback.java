/*
 * Handles the result of a charge-types request for a SpeakerSetting screen, which is the only
 * state it holds. A success records the setting's payInfo when it is present and starts payment. A
 * failure hands control to the setting's own failure handler.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayManager;
import com.sollalix.zhuishushenqi.util.PayTracker;

import java.util.List;

final class HuaweiPayCallback
  implements HuaweiPayManager.ChargeTypesCallback
{
  /**
   * Screen whose views, payInfo and handlers every callback result acts on.
   */
  private SpeakerSetting setting;

  HuaweiPayCallback(SpeakerSetting paramSpeakerSetting)
  {
    this.setting = paramSpeakerSetting;
  }

  @Override
  public final void onResult(boolean paramBoolean, List<ChargeType> paramList)
  {
    // On success, 4 is passed to setViewVisibility for the pay container and startPayment gets false. On
    // failure, 0 is passed instead and handleChargeTypesFailure runs.
    if (paramBoolean)
    {
      SpeakerSetting.setViewVisibility(this.setting, R.id.fm_xunfei_pay_container, 4);
      // Tracking is skipped when payInfo is null, but payment still starts.
      if (this.setting.payInfo != null)
        new PayTracker(this.setting).record("huaweipay", this.setting.payInfo);
      SpeakerSetting.startPayment(this.setting, false);
      return;
    }
    SpeakerSetting.setViewVisibility(this.setting, R.id.fm_xunfei_pay_container, 0);
    this.setting.handleChargeTypesFailure();
  }
}
