/*
 * Closes the dialog on any button click. The activity passed to the constructor is not kept.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  DismissDialogListener(BindPhoneActivity bindPhoneActivity)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
