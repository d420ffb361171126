/*
 * Redraws both chapter grids, sets the progress bar and text from the manager's averaged progress
 * and done count, and then lets the activity update the download button label.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

final class RefreshDownloadRunnable implements Runnable
{
  private CartoonReaderDownLoadActivity activity;

  RefreshDownloadRunnable(CartoonReaderDownLoadActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.chapterAdapter.notifyDataSetChanged();
    this.activity.myDownloadAdapter.notifyDataSetChanged();
    int progress = DownloadManager2.getInstance().getProgress(this.activity.bookId);
    this.activity.downloadProgressBar.setProgress(progress);
    // The text is done count, task count and percent: 2 done of 5 tasks averaging 45 gives "2/5
    // 45%".
    this.activity.downloadProgressText.setText(DownloadManager2.getInstance().getDoneCount(this.activity.bookId) + "/"
        + DownloadManager2.getInstance().getTasks(this.activity.bookId).size() + "  " + progress + "%");
    this.activity.updateDownloadButtonText();
  }
}
