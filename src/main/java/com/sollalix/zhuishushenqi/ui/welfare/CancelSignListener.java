/*
 * Logs a click on the retroactive-sign dialog's cancel button through EventLogger, with the task
 * center activity, then dismisses the dialog.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.AlertDialog;
import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

final class CancelSignListener
  implements View.OnClickListener
{
  private TaskCenterActivity activity;
  private AlertDialog dialog;

  CancelSignListener(TaskCenterActivity activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    EventLogger.logRevRetroactiveClick(this.activity, "补签弹框取消按钮点击");
    this.dialog.dismiss();
  }
}
