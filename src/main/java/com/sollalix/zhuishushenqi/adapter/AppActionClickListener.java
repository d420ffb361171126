/*
 * Handles taps on a download row's progress bar for IntegralWallAdapter, choosing one of three
 * outcomes from the bar's state. When the bar shows "立即安装", it installs the file from
 * DOWNLOAD_DIR. If that file is gone, it swaps the bar back for a "去下载" button. Otherwise a
 * stopped bar restarts the download through the adapter with the last argument true, and a running
 * bar has its task reset and is paused.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;

final class AppActionClickListener
  implements View.OnClickListener
{
  private IntegralWallAdapter adapter;
  private IntegralWallAdapter.ViewHolder holder;
  private DownLoadAppModel model;
  private int position;

  AppActionClickListener(IntegralWallAdapter paramIntegralWallAdapter, IntegralWallAdapter.ViewHolder paramViewHolder, DownLoadAppModel paramDownLoadAppModel, int paramInt)
  {
    this.adapter = paramIntegralWallAdapter;
    this.holder = paramViewHolder;
    this.model = paramDownLoadAppModel;
    this.position = paramInt;
  }

  public final void onClick(View paramView)
  {
    if (this.holder.progressBar.getProgressText().equals("立即安装"))
    {
      if (IntegralWallAdapter.isFileExists(this.model.getFileName()))
      {
        this.adapter.installFile(AppConstants.DOWNLOAD_DIR + this.model.getFileName());
        return;
      }
      this.holder.downloadBtn.setText("去下载");
      this.adapter.applyButtonStyle(this.holder.downloadBtn);
      this.holder.progressBar.setVisibility(View.GONE);
      this.holder.downloadBtn.setVisibility(View.VISIBLE);
      return;
    }
    // This is reached only when the bar is not showing the install text, so the text check always
    // wins over the stopped check.
    if (this.holder.progressBar.isStopped())
    {
      this.adapter.onDownloadClick(this.model, this.position, this.holder.downloadBtn, this.holder.progressBar, true);
      return;
    }
    IntegralWallAdapter.dispatchTaskReset(this.adapter, this.model);
    this.holder.progressBar.pause();
  }
}
