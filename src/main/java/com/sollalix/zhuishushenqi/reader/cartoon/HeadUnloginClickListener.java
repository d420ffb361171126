/*
 * A Runnable built with a CartoonProgressEvent, which DownloadManager2 posts when a task starts,
 * is paused or saves a picture. Running it only asks the download activity to refresh through
 * postRefresh.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.CartoonProgressEvent;

// Progress of the book's downloads.
final class HeadUnloginClickListener implements Runnable
{
  private CartoonReaderDownLoadActivity activity;
  private CartoonProgressEvent event;

  HeadUnloginClickListener(CartoonReaderDownLoadActivity activity, CartoonProgressEvent event)
  {
    this.activity = activity;
    this.event = event;
  }

  public final void run()
  {
    CartoonReaderDownLoadActivity.postRefresh(this.activity, true);
  }
}
