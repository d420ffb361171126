/*
 * Built with a CartoonItemSuccessEvent, which DownloadManager2 posts each time one chapter
 * finishes. Running it asks the download activity to refresh through postRefresh.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.CartoonItemSuccessEvent;

final class ItemSuccessRunnable implements Runnable
{
  private CartoonReaderDownLoadActivity activity;
  private CartoonItemSuccessEvent event;

  ItemSuccessRunnable(CartoonReaderDownLoadActivity activity, CartoonItemSuccessEvent event)
  {
    this.activity = activity;
    this.event = event;
  }

  public final void run()
  {
    CartoonReaderDownLoadActivity.postRefresh(this.activity, true);
  }
}
