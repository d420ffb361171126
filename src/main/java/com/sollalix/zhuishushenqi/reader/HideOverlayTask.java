/*
 * TimerTask that cancels the activity's hideTimer and hideTimerTask when each is set, then calls
 * ReaderActivity.hideOverlay with true; cancelling first keeps them from firing again.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.TimerTask;

final class HideOverlayTask extends TimerTask
{
  private ReaderActivity activity;

  HideOverlayTask(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  public final void run()
  {
    if (this.activity.hideTimer != null)
      this.activity.hideTimer.cancel();
    if (this.activity.hideTimerTask != null)
      this.activity.hideTimerTask.cancel();
    ReaderActivity.hideOverlay(this.activity, true);
  }
}
