/*
 * A Handler whose constructor discards the fragment it receives and whose handleMessage only
 * defers to Handler's default.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Handler;
import android.os.Message;

final class MyFragmentHandler extends Handler
{
  MyFragmentHandler(HomeMyFragment paramHomeMyFragment)
  {
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
  }
}
