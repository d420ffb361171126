/*
 * Click handler for a dialog's cancel button that only dismisses that dialog, so nothing is
 * downloaded; the download screen passed in is kept with the dialog.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.AlertDialog;
import android.view.View;

final class WifiDialogCancelListener implements View.OnClickListener
{
  private CartoonReaderDownLoadActivity activity;
  private AlertDialog dialog;

  WifiDialogCancelListener(CartoonReaderDownLoadActivity activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
