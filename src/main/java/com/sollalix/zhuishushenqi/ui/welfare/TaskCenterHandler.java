/*
 * Reloads the task center on any message it receives. The message contents are ignored.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.os.Handler;
import android.os.Message;

final class TaskCenterHandler extends Handler
{
  private TaskCenterActivity activity;

  TaskCenterHandler(TaskCenterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // A failing load is printed and swallowed, so the handler keeps running.
    try {
      this.activity.loadData();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
