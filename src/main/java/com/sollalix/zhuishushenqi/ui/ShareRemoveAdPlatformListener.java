/*
 * Receives the platform's share outcome for ShareRemoveAdActivity and answers each of cancel,
 * complete and error with a toast through ToastUtil. Only completion also passes the activity to
 * b_2.a, after its toast.
 */
package com.sollalix.zhuishushenqi.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.umeng.a.b_2;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

final class ShareRemoveAdPlatformListener
  implements PlatformActionListener
{
  private ShareRemoveAdActivity activity;

  ShareRemoveAdPlatformListener(ShareRemoveAdActivity paramShareRemoveAdActivity)
  {
    this.activity = paramShareRemoveAdActivity;
  }

  @Override
  public final void onCancel(Platform paramPlatform, int paramInt)
  {
    // With a null activity, no toast is shown on cancel; onError has the same guard.
    if (this.activity != null)
      ToastUtil.showToast(this.activity, "");
  }

  @Override
  public final void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap)
  {
    ToastUtil.showToast(this.activity, "");
    b_2.a(this.activity, "");
  }

  @Override
  public final void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    if (this.activity != null)
      ToastUtil.showToast(this.activity, "");
  }
}
