/*
 * Switches the download screen to the my-downloads tab. It checks that tab, shows its underline
 * and grid, hides the other tab's underline and takes the all-chapters grid out of layout with
 * GONE, then redraws the task grid.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

final class MyDownloadTabRunnable implements Runnable
{
  private CartoonReaderDownLoadActivity activity;

  MyDownloadTabRunnable(CartoonReaderDownLoadActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.myDownloadTab.setChecked(true);
    this.activity.myDownloadLine.setVisibility(View.VISIBLE);
    this.activity.addDownloadLine.setVisibility(View.INVISIBLE);
    this.activity.myDownloadGrid.setVisibility(View.VISIBLE);
    this.activity.allChapterGrid.setVisibility(View.GONE);
    this.activity.myDownloadAdapter.notifyDataSetChanged();
  }
}
