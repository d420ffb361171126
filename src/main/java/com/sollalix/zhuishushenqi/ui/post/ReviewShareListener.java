/*
 * Receives ShareSDK results for a shared review. Success records a "share" event through
 * ToastUtil, error shows a failure toast, and cancel shows a separate cancellation toast.
 */
package com.sollalix.zhuishushenqi.ui.post;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

final class ReviewShareListener implements PlatformActionListener {
  private ReviewActivity activity;

  ReviewShareListener(ReviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    // Runs for every platform and action; the result map is not read.
    ToastUtil.recordEvent("share");
  }

  @Override
  public final void onError(Platform platform, int action, Throwable throwable) {
    // Both toast paths check for a null activity, so a listener built without one shows nothing.
    if (this.activity != null)
      ToastUtil.showToast(activity, "分享失败");
  }

  @Override
  public final void onCancel(Platform platform, int action) {
    if (this.activity != null)
      ToastUtil.showToast(activity, "分享取消");
  }
}
