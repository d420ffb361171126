/*
 * Handles taps on a row's download button by branching on the button's current text, so that text
 * acts as the row's state. For "抢任务" and "去下载", a toast refuses the tap when DownloadService
 * reports it is full; otherwise the adapter's time-limit or quiet-download path runs. "去打开" opens
 * the installed app; if only the downloaded file remains, it shows a full progress bar; otherwise
 * it reverts to "去下载". "领奖励" notifies the adapter that the task was selected. Any other text is
 * ignored.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.download.services.DownloadService;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class AppButtonClickListener
  implements View.OnClickListener
{
  /**
   * This field is package-visible, like model, because OpenAppRunnable reads both after the
   * delayed post.
   */
  final IntegralWallAdapter adapter;
  private IntegralWallAdapter.ViewHolder holder;
  final DownLoadAppModel model;
  private int position;

  AppButtonClickListener(IntegralWallAdapter paramIntegralWallAdapter, IntegralWallAdapter.ViewHolder paramViewHolder, DownLoadAppModel paramDownLoadAppModel, int paramInt)
  {
    this.adapter = paramIntegralWallAdapter;
    this.holder = paramViewHolder;
    this.model = paramDownLoadAppModel;
    this.position = paramInt;
  }

  public final void onClick(View paramView)
  {
    String str = this.holder.downloadBtn.getText().toString();
    if (str.equals("抢任务"))
    {
      if (DownloadService.isFull())
      {
        ToastUtil.show(this.adapter.activity, "达到同时下载上限,请稍后再抢");
        return;
      }
      IntegralWallAdapter.notifyTimeLimit(this.adapter, this.model, this.position);
      return;
    }
    if (str.equals("去打开"))
    {
      String str2 = this.model.getApk().getName();
      if (AccountHelper.isAppInstalled(this.adapter.activity, str2))
      {
        IntegralWallAdapter.openApp(this.adapter, this.model.getApk().getName());
        // The "open" status is recorded one second later by OpenAppRunnable, which is posted on
        // the tapped view's queue.
        paramView.postDelayed(new OpenAppRunnable(this), 1000L);
        return;
      }
      if (AccountHelper.fileExists(AppConstants.DOWNLOAD_DIR + this.model.getFileName()))
      {
        this.holder.downloadBtn.setVisibility(View.GONE);
        this.holder.progressBar.setVisibility(View.VISIBLE);
        this.holder.progressBar.setProgress(100.0F);
        return;
      }
      this.holder.downloadBtn.setText("去下载");
      this.adapter.applyButtonStyle(this.holder.downloadBtn);
      return;
    }
    if (str.equals("去下载"))
    {
      if (DownloadService.isFull())
      {
        ToastUtil.show(this.adapter.activity, "达到同时下载上限,请稍后点击去下载");
        return;
      }
      this.adapter.onDownloadClickQuiet(this.model, this.position, this.holder.downloadBtn, this.holder.progressBar);
      return;
    }
    if (str.equals("领奖励"))
    {
      IntegralWallAdapter.notifyTaskSelected(this.adapter, this.model, this.position);
      return;
    }
  }
}
