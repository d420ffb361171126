/*
 * Dialog button listener that only dismisses the dialog; the adapter passed to its constructor is
 * not kept.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  DismissDialogListener(IntegralWallAdapter paramIntegralWallAdapter)
  {
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
