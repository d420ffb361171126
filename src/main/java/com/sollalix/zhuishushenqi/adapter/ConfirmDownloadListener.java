/*
 * Dialog button listener that, when pressed, passes the model, row position, button, progress bar
 * and flag it captured at construction to the adapter's startDownload.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.DialogInterface;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.view.FlikerProgressBar;

final class ConfirmDownloadListener
  implements DialogInterface.OnClickListener
{
  private IntegralWallAdapter adapter;
  private TextView buttonView;
  private DownLoadAppModel model;
  private FlikerProgressBar progressBar;
  private int position;
  /**
   * This flag is passed unchanged as the last argument of startDownload.
   */
  private boolean resume;

  ConfirmDownloadListener(IntegralWallAdapter paramIntegralWallAdapter, DownLoadAppModel paramDownLoadAppModel, int paramInt, TextView paramTextView, FlikerProgressBar paramFlikerProgressBar, boolean paramBoolean)
  {
    this.adapter = paramIntegralWallAdapter;
    this.model = paramDownLoadAppModel;
    this.position = paramInt;
    this.buttonView = paramTextView;
    this.progressBar = paramFlikerProgressBar;
    this.resume = paramBoolean;
  }

  /**
   * The dialog and the index of the pressed button are ignored, so any button wired to this
   * listener starts the download.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.adapter.startDownload(this.model, this.position, this.buttonView, this.progressBar, this.resume);
  }
}
