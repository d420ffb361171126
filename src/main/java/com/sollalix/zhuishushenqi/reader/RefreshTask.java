/*
 * A Runnable that calls refresh on its PageBinder, so that call can be posted to run later.
 */
package com.sollalix.zhuishushenqi.reader;

final class RefreshTask
  implements Runnable
{
  private PageBinder pageBinder;

  RefreshTask(PageBinder paramPageBinder)
  {
    this.pageBinder = paramPageBinder;
  }

  public final void run()
  {
    this.pageBinder.refresh();
  }
}
