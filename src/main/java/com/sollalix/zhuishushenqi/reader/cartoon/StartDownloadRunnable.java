/*
 * Decides from the book's selected list and getStatus whether the download button pauses or
 * starts, then requests a refresh through postRefresh.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import java.util.ArrayList;
import java.util.List;

// The download button: pauses a running download, else starts the selected chapters or resumes the pending ones.
final class StartDownloadRunnable implements Runnable
{
  private CartoonReaderDownLoadActivity activity;

  StartDownloadRunnable(CartoonReaderDownLoadActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    DownloadManager2 manager = DownloadManager2.getInstance();
    String bookId = this.activity.bookId;
    List<DownloadTask> selected = manager.getSelectedTasks(bookId);
    int status = manager.getStatus(bookId);
    // With nothing selected, a downloading (1) or waiting (4) book is paused. Any selection starts
    // instead, even while another chapter is running.
    if (selected.isEmpty() && (status == 1 || status == 3 || status == 4)) {
      manager.pauseAll(bookId);
    } else {
      // The selection is copied because start clears the manager's list for the book. With no
      // selection, an idle or paused book resumes its unfinished tasks, and start skips those
      // already waiting or downloading.
      manager.start(bookId, selected.isEmpty() ? manager.getPendingTasks(bookId) : new ArrayList<DownloadTask>(selected));
    }
    CartoonReaderDownLoadActivity.postRefresh(this.activity, true);
  }
}
