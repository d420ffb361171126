/*
 * Keeps the activity's systemUiVisible flag in step with the system UI. The flag is true unless
 * the low-profile bit is set, so a value of 1 or 3 makes it false.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class SystemUiVisibilityListener
  implements View.OnSystemUiVisibilityChangeListener
{
  private ReaderActivity activity;

  SystemUiVisibilityListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onSystemUiVisibilityChange(int paramInt)
  {
    ReaderActivity localReaderActivity = this.activity;
    // Flag 0x1 is SYSTEM_UI_FLAG_LOW_PROFILE.
    localReaderActivity.systemUiVisible = (paramInt & 0x1) == 0;
  }
}
