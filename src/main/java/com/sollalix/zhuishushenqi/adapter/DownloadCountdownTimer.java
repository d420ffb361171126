package com.sollalix.zhuishushenqi.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.Logger;
import com.sollalix.zhuishushenqi.view.FlikerProgressBar;

/**
 * Drives one task's countdown. The first long is the total duration in ms.
 */
final class DownloadCountdownTimer extends CountDownTimer
{
  private IntegralWallAdapter adapter;
  private TextView buttonView;
  private DownLoadAppModel model;
  private FlikerProgressBar progressBar;
  private TextView timeView;

  DownloadCountdownTimer(IntegralWallAdapter paramIntegralWallAdapter, long paramLong1, long paramLong2, DownLoadAppModel paramDownLoadAppModel, TextView paramTextView1, TextView paramTextView2, FlikerProgressBar paramFlikerProgressBar)
  {
    // The tick interval is always 1000 ms, whatever the second long is.
    super(paramLong1, 1000L);
    this.adapter = paramIntegralWallAdapter;
    this.model = paramDownLoadAppModel;
    this.timeView = paramTextView1;
    this.buttonView = paramTextView2;
    this.progressBar = paramFlikerProgressBar;
  }

  /**
   * On expiry the task is marked overdue with zero remaining and its views are refreshed. The
   * timer is then removed from timers under the model's id.
   */
  public final void onFinish()
  {
    this.model.getStatus().setRemaining(0L);
    this.model.getStatus().setOverdue(true);
    this.adapter.resetState(this.model, this.timeView, this.buttonView, this.progressBar);
    Logger.log("IntegralWallAdapter", "倒计时结束:" + this.model.getName());
    this.adapter.timers.remove(this.model.get_id());
  }

  public final void onTick(long paramLong)
  {
    // Remaining time is stored negated; for example, 5000 ms left is stored as -5000.
    this.model.getStatus().setRemaining(-paramLong);
    // Only update the view if it is still bound to this model
    if (this.model.get_id().equals(this.timeView.getTag()))
      this.timeView.setText(DateUtil.formatRemainingTime(paramLong));
  }
}
