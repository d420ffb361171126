/*
 * Click handler for the night mode button. It logs a click event, hands the click to the bar's
 * nightModeListener, then calls refreshNightMode, so the bar refreshes only after the listener has
 * run.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

final class NightModeClickListener
  implements View.OnClickListener
{
  private ReaderActionBar actionBar;

  NightModeClickListener(ReaderActionBar paramReaderActionBar)
  {
    this.actionBar = paramReaderActionBar;
  }

  public final void onClick(View paramView)
  {
    EventLogger.logRevNightThemeEvent(this.actionBar.getContext(), "阅读器夜间模式按钮点击次数");
    this.actionBar.nightModeListener.onNightModeClick();
    this.actionBar.refreshNightMode();
  }
}
