/*
 * Redraws the my-downloads grid by notifying its adapter, which rereads the manager's task list
 * for the book.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

final class MessageBlockClickListener implements Runnable
{
  private CartoonReaderDownLoadActivity activity;

  MessageBlockClickListener(CartoonReaderDownLoadActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.myDownloadAdapter.notifyDataSetChanged();
  }
}
