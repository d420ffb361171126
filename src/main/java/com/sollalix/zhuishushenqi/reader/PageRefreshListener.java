/*
 * Relays a page binder's refresh request to the activity, which then runs reloadPages.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageRefreshListener
  implements PageBinder.OnRefreshListener
{
  private ReaderActivity activity;

  PageRefreshListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onRefresh()
  {
    this.activity.reloadPages();
  }
}
