/*
 * When the dialog's confirm button is pressed, asks the activity's phone verifier for a code using
 * the activity's phoneNumber and token. It then moves focus to the code input field.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;

final class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  private BindPhoneActivity activity;

  ConfirmClickListener(BindPhoneActivity bindPhoneActivity)
  {
    this.activity = bindPhoneActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.phoneVerifier.requestVerifyCode(this.activity.phoneNumber, this.activity.token);
    this.activity.codeInput.requestFocus();
  }
}
