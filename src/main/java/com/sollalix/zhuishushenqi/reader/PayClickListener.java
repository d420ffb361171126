/*
 * Click handler that calls PageBinder.pay with the binder and "2"; any exception is printed and
 * the click is otherwise ignored.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class PayClickListener
  implements View.OnClickListener
{
  private PageBinder binder;

  PayClickListener(PageBinder paramPageBinder)
  {
    this.binder = paramPageBinder;
  }

  public final void onClick(View paramView)
  {
    try
    {
      PageBinder.pay(this.binder, "2");
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
