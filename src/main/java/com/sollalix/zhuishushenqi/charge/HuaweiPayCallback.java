/*
 * Relays the single-product order response to the caller. On error it shows a fixed toast asking
 * the user to retry or check the network, then forwards the failure if a callback exists.
 */
package com.sollalix.zhuishushenqi.charge;

import android.app.Activity;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class HuaweiPayCallback
  implements ResponseHandler
{
  /**
   * Used only for the error toast, which is shown before and independently of the callback check.
   */
  private Activity activity;
  private AdCallback callback;

  HuaweiPayCallback(HuaweiChargeApi paramHuaweiChargeApi, Activity paramActivity, AdCallback paramAdCallback)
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
