/*
 * Built with a CartoonFailureEvent, which DownloadManager2 posts after a chapter fails. Running it
 * shows a fixed toast text and then asks the activity to refresh through postRefresh.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.CartoonFailureEvent;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class FailureRunnable implements Runnable
{
  private CartoonReaderDownLoadActivity activity;
  private CartoonFailureEvent event;

  FailureRunnable(CartoonReaderDownLoadActivity activity, CartoonFailureEvent event)
  {
    this.activity = activity;
    this.event = event;
  }

  public final void run()
  {
    ToastUtil.showForActivity(this.activity, "\u7ae0\u8282\u4e0b\u8f7d\u5931\u8d25");
    CartoonReaderDownLoadActivity.postRefresh(this.activity, true);
  }
}
