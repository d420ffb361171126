/*
 * A dialog button listener that opens the user-info screen for the current account, passing its
 * token. It ignores which dialog and button fired. It reads the account at click time, so it
 * relies on an account still being present.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.user.UserInfoActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

final class GoToSettingsClickListener
  implements DialogInterface.OnClickListener
{
  private Activity activity;

  GoToSettingsClickListener(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = UserInfoActivity.createIntent(this.activity, UserManager.getAccount().getToken());
    this.activity.startActivity(localIntent);
  }
}
