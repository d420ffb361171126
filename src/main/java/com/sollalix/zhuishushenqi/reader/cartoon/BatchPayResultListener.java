/*
 * Result of a batch payment: success starts the activity's download tasks, and failure only shows
 * a toast, so nothing is downloaded.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class BatchPayResultListener implements AdCallback
{
  private CartoonReaderDownLoadActivity activity;

  BatchPayResultListener(CartoonReaderDownLoadActivity activity)
  {
    this.activity = activity;
  }

  public final void onSuccess(Object result)
  {
    this.activity.startDownloadTasks();
  }

  public final void onFailure(Object result)
  {
    ToastUtil.showForActivity(this.activity, "\u8d2d\u4e70\u5931\u8d25");
  }
}
