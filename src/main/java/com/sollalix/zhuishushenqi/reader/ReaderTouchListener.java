/*
 * Consumes every touch event by returning true. Only action 1, which is MotionEvent.ACTION_UP, is
 * acted on.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.MotionEvent;
import android.view.View;

final class ReaderTouchListener
  implements View.OnTouchListener
{
  private ReaderActivity activity;
  private int touchWidth;

  ReaderTouchListener(ReaderActivity paramReaderActivity, int paramInt)
  {
    this.activity = paramReaderActivity;
    this.touchWidth = paramInt;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case 1:
      // Releasing a touch near the right edge closes the table of contents.
      if (paramMotionEvent.getX() > (int)(0.895F * this.touchWidth))
      {
        this.activity.closeToc();
        ReaderActivity.setTocVisible(this.activity, false);
      }
      break;
    default:
      break;
    }
    return true;
  }
}
