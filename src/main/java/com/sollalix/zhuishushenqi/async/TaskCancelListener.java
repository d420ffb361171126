/*
 * Connects a progress dialog's cancel event to its task. Cancelling the dialog calls cancel(true)
 * on the BaseAsyncTask it was created for.
 */
package com.sollalix.zhuishushenqi.async;

import android.content.DialogInterface;

final class TaskCancelListener
  implements DialogInterface.OnCancelListener
{
  private BaseAsyncTask task;

  TaskCancelListener(BaseAsyncTask paramBaseAsyncTask)
  {
    this.task = paramBaseAsyncTask;
  }

  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.task.cancel(true);
  }
}
