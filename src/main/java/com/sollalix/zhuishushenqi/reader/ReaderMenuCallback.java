package com.sollalix.zhuishushenqi.reader;

/**
 * Receives the outcome of a chapter load and records it in the activity's chapterLoadFailed flag.
 */
final class ReaderMenuCallback
  implements Reader.ChapterLoadCallback
{
  private ReaderActivity activity;

  ReaderMenuCallback(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  /**
   * On failure the loading view is hidden (8 is View.GONE) and the load error is shown.
   */
  @Override
  public final void onFailure()
  {
    this.activity.chapterLoadFailed = true;
    this.activity.loadingView.setVisibility(8);
    ReaderActivity.access$10700(this.activity);
    this.activity.showLoadError();
    ReaderActivity.access$14700(this.activity, -4);
  }

  @Override
  public final void onSuccess()
  {
    this.activity.chapterLoadFailed = false;
    ReaderActivity.access$10800(this.activity);
  }
}
