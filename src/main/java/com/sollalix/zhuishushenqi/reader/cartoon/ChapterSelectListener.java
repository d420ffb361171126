/*
 * Puts the selected chapter count into the download button label of the activity's book.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

final class ChapterSelectListener implements ChapterListAdapter.OnSelectListener
{
  private CartoonReaderDownLoadActivity activity;

  ChapterSelectListener(CartoonReaderDownLoadActivity activity)
  {
    this.activity = activity;
  }

  public final void onSelectChanged(int selectedCount)
  {
    // The label is only touched while the book is idle (getStatus 0), so a running or paused book
    // keeps its label; with 3 selected the label ends in "(3)".
    if (DownloadManager2.getInstance().getStatus(this.activity.bookId) == 0) {
      this.activity.downloadButtonText.setText("\u5f00\u59cb\u4e0b\u8f7d(" + selectedCount + ")");
    }
  }
}
