/*
 * Relays share-content fetch results to CoinTaskWebViewActivity. Usable content goes to
 * onShareContentReady. A failed fetch hides the loading state and shows the error message as a
 * toast.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class ActivityShareCallback
  implements CoinTaskShareManager.ShareDataCallback
{
  private CoinTaskWebViewActivity activity;
  
  ActivityShareCallback(CoinTaskWebViewActivity paramCoinTaskWebViewActivity)
  {
    this.activity = paramCoinTaskWebViewActivity;
  }
  
  @Override
  public final void onShareContent(ShareContent paramShareContent)
  {
    // Null content, or content whose isOk() is false, is dropped with no call, so the activity
    // gets no notice in that case.
    if ((paramShareContent != null) && (paramShareContent.isOk())) {
      this.activity.onShareContentReady(paramShareContent);
    }
  }
  
  @Override
  public final void onShareError(HttpError paramHttpError)
  {
    this.activity.showLoading(false);
    ToastUtil.showToast(this.activity, paramHttpError.getErrorMessage());
  }
}
