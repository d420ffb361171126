/*
 * Built with a CartoonSuccessEvent, which DownloadManager2 posts when a chapter finishes and the
 * book has nothing left waiting or downloading. Running it refreshes the activity and shows a
 * fixed toast. It also sets the button label to the same text ChapterSelectListener uses, without
 * the count suffix.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.CartoonSuccessEvent;
import com.sollalix.zhuishushenqi.util.ToastUtil;

// Every queued chapter of the book is downloaded.
final class ProtectClickListener implements Runnable
{
  private CartoonReaderDownLoadActivity activity;
  private CartoonSuccessEvent event;

  ProtectClickListener(CartoonReaderDownLoadActivity activity, CartoonSuccessEvent event)
  {
    this.activity = activity;
    this.event = event;
  }

  public final void run()
  {
    CartoonReaderDownLoadActivity.postRefresh(this.activity, true);
    this.activity.downloadButtonText.setText("\u5f00\u59cb\u4e0b\u8f7d");
    ToastUtil.showForActivity(this.activity, "\u4e0b\u8f7d\u5b8c\u6210");
  }
}
