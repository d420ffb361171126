/*
 * On each click, moves ShareRemoveAdActivity's scrollView to its bottom or its top. It reads and
 * then flips the activity's shared scrollDown flag so that the next click goes the other way.
 */
package com.sollalix.zhuishushenqi.ui;

import android.annotation.TargetApi;
import android.view.View;

final class ShareRemoveAdScrollClickListener
  implements View.OnClickListener
{
  private ShareRemoveAdActivity activity;

  ShareRemoveAdScrollClickListener(ShareRemoveAdActivity paramShareRemoveAdActivity)
  {
    this.activity = paramShareRemoveAdActivity;
  }

  @Override
  @TargetApi(11)
  public final void onClick(View paramView)
  {
    // Each click alternates between jumping to the bottom and back to the top
    if (this.activity.scrollDown)
    {
      // fullScroll(FOCUS_DOWN) jumps to the end of the content, and scrollTo(0, 0) in the other
      // branch goes back to the very top.
      this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
      this.activity.scrollDown = !this.activity.scrollDown;
    }
    else if (!this.activity.scrollDown)
    {
      this.activity.scrollView.scrollTo(0, 0);
      this.activity.scrollDown = !this.activity.scrollDown;
    }
  }
}
