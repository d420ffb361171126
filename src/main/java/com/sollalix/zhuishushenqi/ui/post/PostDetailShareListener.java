/*
 * Receives ShareSDK results for a shared post. Success records a "share" event through ToastUtil,
 * and both error and cancel show the same failure toast on the activity.
 */
package com.sollalix.zhuishushenqi.ui.post;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

final class PostDetailShareListener implements PlatformActionListener {

  private PostDetailActivity activity;

  PostDetailShareListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    // Runs for every platform and action; the result map is not read.
    ToastUtil.recordEvent("share");
  }

  @Override
  public final void onError(Platform platform, int action, Throwable throwable) {
    // The null check skips the toast when the listener was built without an activity; onCancel
    // uses the same guard.
    if (this.activity != null)
      ToastUtil.showToast(activity, "分享失败");
  }

  @Override
  public final void onCancel(Platform platform, int action) {
    if (this.activity != null)
      ToastUtil.showToast(activity, "分享失败");
  }
}
