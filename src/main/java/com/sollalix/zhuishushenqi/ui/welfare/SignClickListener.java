/*
 * Handles the retroactive-sign confirm button. It logs the click, dismisses the dialog, and then
 * starts the activity's SignTask for one date.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.AlertDialog;
import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class SignClickListener
  implements View.OnClickListener
{
  private TaskCenterActivity activity;
  private AlertDialog dialog;
  private int index;

  SignClickListener(TaskCenterActivity activity, AlertDialog dialog, int index)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.index = index;
  }

  @Override
  public final void onClick(View view)
  {
    EventLogger.logRevRetroactiveClick(this.activity, "立即补签按钮点击");
    this.dialog.dismiss();
    // The task starts only when an account with a token exists and the activity has both a sign
    // activity id and a date list. The params are the id, the date at index and the token, and
    // index must lie within signDates.
    if ((UserManager.getAccount() != null) && (UserManager.getAccount().getToken() != null) && (this.activity.signActivityId != null) && (this.activity.signDates != null))
      this.activity.new SignTask((byte) 0).start(new String[] { this.activity.signActivityId, this.activity.signDates.get(this.index), UserManager.getAccount().getToken() });
  }
}
