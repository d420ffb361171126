/*
 * Turns a share outcome into a page result on CoinTaskWebViewActivity: onSuccess sends "success"
 * and onFailure sends "fail" through callJsResult, and each then shows a toast.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class TaskResultCallback
  implements CoinTaskShareManager.ShareResultCallback
{
  private CoinTaskWebViewActivity activity;
  
  TaskResultCallback(CoinTaskWebViewActivity paramCoinTaskWebViewActivity)
  {
    this.activity = paramCoinTaskWebViewActivity;
  }
  
  @Override
  public final void onSuccess()
  {
    this.activity.callJsResult("success");
    ToastUtil.showToast(this.activity, "");
  }
  
  @Override
  public final void onFailure()
  {
    this.activity.callJsResult("fail");
    ToastUtil.showToast(this.activity, "");
  }
}
