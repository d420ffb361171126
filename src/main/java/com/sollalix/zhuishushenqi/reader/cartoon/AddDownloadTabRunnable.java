package com.sollalix.zhuishushenqi.reader.cartoon;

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
    this.activity.addDownloadLine.setVisibility(0);
    this.activity.myDownloadLine.setVisibility(4);
    this.activity.allChapterGrid.setVisibility(0);
    this.activity.myDownloadGrid.setVisibility(8);
    this.activity.chapterAdapter.notifyDataSetChanged();
  }
}
