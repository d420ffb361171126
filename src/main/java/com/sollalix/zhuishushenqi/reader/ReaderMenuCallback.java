/*
 * Chapter load callback. On success it clears the failure flag and opens the saved progress. On
 * failure it sets the flag, hides the loading views, shows the load error and shows status page
 * -4.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ReaderMenuCallback
  implements Reader.ChapterLoadCallback
{
  private ReaderActivity activity;

  ReaderMenuCallback(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onFailure()
  {
    this.activity.chapterLoadFailed = true;
    this.activity.loadingView.setVisibility(View.GONE);
    ReaderActivity.hideLoadingView(this.activity);
    this.activity.showLoadError();
    ReaderActivity.showStatusPage(this.activity, -4);
  }

  @Override
  public final void onSuccess()
  {
    this.activity.chapterLoadFailed = false;
    ReaderActivity.openSavedProgress(this.activity);
  }
}
