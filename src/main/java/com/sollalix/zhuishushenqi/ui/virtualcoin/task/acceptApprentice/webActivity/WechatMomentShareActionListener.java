/*
 * Reports the outcome of an image share started by WechatMomentShareRunnable to the manager's
 * resultCallback: completion calls onSuccess, an error calls onFailure, and a cancel calls
 * neither. The callback is read through the runnable's shareManager when the platform answers, and
 * a null callback drops the outcome.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class WechatMomentShareActionListener
  implements PlatformActionListener
{
  private WechatMomentShareRunnable parent;
  
  WechatMomentShareActionListener(WechatMomentShareRunnable paramWechatMomentShareRunnable)
  {
    this.parent = paramWechatMomentShareRunnable;
  }
  
  @Override
  public final void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap)
  {
    if (this.parent.shareManager.resultCallback != null)
    {
      CoinTaskShareManager.ShareResultCallback localCallback = this.parent.shareManager.resultCallback;
      this.parent.entity.getGroup();
      localCallback.onSuccess();
    }
  }
  
  @Override
  public final void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    if (this.parent.shareManager.resultCallback != null)
    {
      CoinTaskShareManager.ShareResultCallback localCallback = this.parent.shareManager.resultCallback;
      this.parent.entity.getGroup();
      localCallback.onFailure();
    }
  }
  
  /**
   * Cancel is ignored, so resultCallback hears nothing of a cancelled share.
   */
  @Override
  public final void onCancel(Platform paramPlatform, int paramInt) {}
}
