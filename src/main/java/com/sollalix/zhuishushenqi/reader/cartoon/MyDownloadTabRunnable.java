package com.sollalix.zhuishushenqi.reader.cartoon;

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
    this.activity.myDownloadLine.setVisibility(0);
    this.activity.addDownloadLine.setVisibility(4);
    this.activity.myDownloadGrid.setVisibility(0);
    this.activity.allChapterGrid.setVisibility(8);
    this.activity.myDownloadAdapter.notifyDataSetChanged();
  }
}
