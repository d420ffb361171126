/*
 * Asks the download activity to switch to its my-download tab and then to refresh. Both static
 * helpers get true, and the tab change comes before the refresh.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.CartoonLoadEvent;

// Chapters were queued: shows them under "my downloads".
final class BookVolumeClickListener implements Runnable
{
  private CartoonReaderDownLoadActivity activity;
  private CartoonLoadEvent event;

  BookVolumeClickListener(CartoonReaderDownLoadActivity activity, CartoonLoadEvent event)
  {
    this.activity = activity;
    this.event = event;
  }

  public final void run()
  {
    CartoonReaderDownLoadActivity.postShowMyDownloadTab(this.activity, true);
    CartoonReaderDownLoadActivity.postRefresh(this.activity, true);
  }
}
