/*
 * Forwards the sign-in order response or error to the caller's AdCallback, and does nothing when
 * that callback is null.
 */
package com.sollalix.zhuishushenqi.charge;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;

final class SignInCallback
  implements ResponseHandler
{
  /**
   * May be null, and both handlers guard against that. Unlike the pay callbacks, this one shows no
   * toast on failure.
   */
  private AdCallback callback;

  SignInCallback(HuaweiChargeApi paramHuaweiChargeApi, AdCallback paramAdCallback)
  {
    this.callback = paramAdCallback;
  }

  @Override
  public final void onError(ApiError paramApiError)
  {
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
