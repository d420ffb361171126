/*
 * Relays the monthly-order response to the caller. On error it first shows a fixed toast on the
 * given Activity, asking the user to retry or check the network, and then reports the failure.
 */
package com.sollalix.zhuishushenqi.charge;

import android.app.Activity;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class HuaweiMonthlyCallback
  implements ResponseHandler
{
  /**
   * Serves only as the toast context; the toast appears even when callback is null.
   */
  private Activity activity;
  private AdCallback callback;

  HuaweiMonthlyCallback(HuaweiChargeApi paramHuaweiChargeApi, Activity paramActivity, AdCallback paramAdCallback)
  {
    this.activity = paramActivity;
    this.callback = paramAdCallback;
  }

  @Override
  public final void onError(ApiError paramApiError)
  {
    ToastUtil.show(this.activity, "发起支付失败，请重试或检查网络！");
    if (this.callback != null)
      this.callback.onFailure(paramApiError);
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    if (this.callback != null)
      this.callback.onSuccess(paramObject);
  }
}
