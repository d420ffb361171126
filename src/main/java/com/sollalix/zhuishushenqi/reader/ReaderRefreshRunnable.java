/*
 * When run, calls refresh on the binder's activity, cast to ReaderActivity.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderRefreshRunnable
  implements Runnable
{
  private PageBinder binder;

  ReaderRefreshRunnable(PageBinder paramPageBinder)
  {
    this.binder = paramPageBinder;
  }

  @Override
  public final void run()
  {
    ((ReaderActivity)this.binder.activity).refresh();
  }
}
