/*
 * Passes messages to the bind-phone activity. what 1 sends arg1 to updateCountdown, what 2 casts
 * obj to a bind result for onBindResult, and other codes are dropped.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Handler;
import android.os.Message;

import com.sollalix.zhuishushenqi.model.BindPhoneResultEntrty;

final class BindPhoneHandler extends Handler
{
  private BindPhoneActivity activity;

  BindPhoneHandler(BindPhoneActivity bindPhoneActivity)
  {
    // The no-argument Handler constructor ties this handler to the creating thread's looper.
    super();
    this.activity = bindPhoneActivity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    try
    {
      switch (message.what)
      {
      case 1:
        this.activity.updateCountdown(message.arg1);
        return;
      case 2:
        BindPhoneResultEntrty bindResult = (BindPhoneResultEntrty)message.obj;
        this.activity.onBindResult(bindResult);
        return;
      default:
        return;
      }
    }
    catch (Exception exception)
    {
      // Errors from the callbacks or a wrong obj type are printed, not rethrown.
      exception.printStackTrace();
    }
  }
}
