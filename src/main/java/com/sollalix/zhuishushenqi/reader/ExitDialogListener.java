/*
 * On exit confirmation, logs an event that carries the book id, saves the reading state, flushes
 * the event log and then finishes the activity.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.ui.ExitDialog;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class ExitDialogListener
  implements ExitDialog.ConfirmCallback
{
  private ReaderActivity activity;

  ExitDialogListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onConfirm()
  {
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    localHashMap.put("param1", this.activity.bookId);
    localHashMap.put("param2", "1");
    UserManager.logEvent(this.activity, "39", UserManager.getUserId(), null, localHashMap);
    this.activity.saveReadingState();
    UserManager.flushEvents();
    // Finishing comes last, after the event is logged, the state is saved and the log is flushed.
    this.activity.finish();
  }
}
