/*
 * ViewPager that, on each move, compares horizontal and vertical travel since the previous event.
 * It keeps the touch for mostly horizontal motion and lets the parent intercept otherwise.
 * isHorizontalScroll exposes the latest decision.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BookCityViewPager extends ViewPager
{
  /**
   * Both are -1 until the first ACTION_DOWN records real coordinates.
   */
  private int lastRawX = -1;
  private int lastRawY = -1;
  public boolean isHorizontalScroll;

  public BookCityViewPager(Context paramContext)
  {
    super(paramContext);
  }

  public BookCityViewPager(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool;
    try
    {
      int i = (int)paramMotionEvent.getRawX();
      int j = (int)paramMotionEvent.getRawY();
      switch (paramMotionEvent.getAction())
      {
      case 0:
        // On down (action 0), the parent is blocked at once, before any direction is known.
        getParent().requestDisallowInterceptTouchEvent(true);
        this.lastRawX = i;
        this.lastRawY = j;
        break;
      case 2:
        // Keep the touch for horizontal moves, hand vertical moves to the parent
        if (0 + Math.abs(i - this.lastRawX) >= 0 + Math.abs(j - this.lastRawY))
        {
          this.isHorizontalScroll = true;
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        else
        {
          this.isHorizontalScroll = false;
          getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Deltas are per event, not from the down point, so the choice can change during one
        // gesture.
        this.lastRawX = i;
        this.lastRawY = j;
        break;
      default:
        break;
      }
      bool = super.dispatchTouchEvent(paramMotionEvent);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      bool = super.dispatchTouchEvent(paramMotionEvent);
    }
    return bool;
  }
}
