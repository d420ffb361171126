/*
 * Forwards a click to the page binder's action callback, and does nothing when no callback is set.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ActionClickListener
  implements View.OnClickListener
{
  private PageBinder pageBinder;

  ActionClickListener(PageBinder paramPageBinder)
  {
    this.pageBinder = paramPageBinder;
  }

  public final void onClick(View paramView)
  {
    if (this.pageBinder.actionCallback != null)
      this.pageBinder.actionCallback.onButtonClick();
  }
}
