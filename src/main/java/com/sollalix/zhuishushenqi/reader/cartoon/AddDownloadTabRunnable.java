/*
 * Switches the download screen to its add-download tab. The tab is checked, its underline shown,
 * the other underline made invisible, the all-chapter grid shown instead of the my-download grid,
 * and the chapter adapter redrawn. It touches views, so it has to run on the UI thread.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

final class AddDownloadTabRunnable implements Runnable
{
  private CartoonReaderDownLoadActivity activity;

  AddDownloadTabRunnable(CartoonReaderDownLoadActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.addDownloadTab.setChecked(true);
    this.activity.addDownloadLine.setVisibility(View.VISIBLE);
    this.activity.myDownloadLine.setVisibility(View.INVISIBLE);
    this.activity.allChapterGrid.setVisibility(View.VISIBLE);
    this.activity.myDownloadGrid.setVisibility(View.GONE);
    this.activity.chapterAdapter.notifyDataSetChanged();
  }
}
