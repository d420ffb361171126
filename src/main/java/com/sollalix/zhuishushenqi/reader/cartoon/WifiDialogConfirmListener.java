/*
 * Click handler for a dialog's confirm button: it closes the dialog and then calls
 * checkAndDownload on the cartoon download screen, so that call runs only when the user accepts.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.AlertDialog;
import android.view.View;

final class WifiDialogConfirmListener implements View.OnClickListener
{
  private CartoonReaderDownLoadActivity activity;
  private AlertDialog dialog;

  WifiDialogConfirmListener(CartoonReaderDownLoadActivity activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    this.dialog.dismiss();
    this.activity.checkAndDownload();
  }
}
