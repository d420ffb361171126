/*
 * Enlarges a view's touch area by margins given for each side, installing a TouchDelegate on its
 * parent. The hit rectangle is read when run() executes, so the result reflects layout only if it
 * runs after the view has been laid out.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
  TouchAreaExpander(View target, int top, int bottom, int left, int right) {
    this.target = target;
    this.top = top;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
  }

  @Override
  public final void run() {
    Rect bounds = new Rect();
    // The target is also enabled each time this runs.
    this.target.setEnabled(true);
    this.target.getHitRect(bounds);
    // Top and left margins are subtracted and bottom and right margins added, so a hit top of 100
    // with a top margin of 20 becomes 80.
    bounds.top -= this.top;
    bounds.bottom += this.bottom;
    bounds.left -= this.left;
    bounds.right += this.right;

    TouchDelegate touchDelegate = new TouchDelegate(bounds, this.target);

    // The delegate is installed only when the parent is a View; any delegate the parent already
    // had is replaced.
    if (View.class.isInstance(this.target.getParent()))
      ((View)this.target.getParent()).setTouchDelegate(touchDelegate);
  }

  private View target;
  private int top;
  private int bottom;
  private int left;
  private int right;
}
