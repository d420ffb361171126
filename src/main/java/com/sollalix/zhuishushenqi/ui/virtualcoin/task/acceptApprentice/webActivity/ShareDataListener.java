/*
 * Passes the ApprenticeShareRequest task result to the manager's shareCallback: content on success
 * goes to onShareContent and a failure goes to onShareError. The field is read when the result
 * arrives, and a null callback drops the result.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.BaseTask;

final class ShareDataListener
  implements BaseTask.TaskCallback
{
  private CoinTaskShareManager shareManager;
  
  ShareDataListener(CoinTaskShareManager paramCoinTaskShareManager)
  {
    this.shareManager = paramCoinTaskShareManager;
  }
  
  @Override
  public final void onSuccess(Object paramObject)
  {
    // The cast is not checked, so a result that is not a ShareContent throws ClassCastException
    // here.
    ShareContent localShareContent = (ShareContent)paramObject;
    if (this.shareManager.shareCallback != null) {
      this.shareManager.shareCallback.onShareContent(localShareContent);
    }
  }
  
  @Override
  public final void onError(HttpError paramHttpError)
  {
    if (this.shareManager.shareCallback != null) {
      this.shareManager.shareCallback.onShareError(paramHttpError);
    }
  }
}
