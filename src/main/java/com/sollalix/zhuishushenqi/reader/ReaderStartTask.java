/*
 * Runnable that calls onTocLoaded on the stored TocFetchTask when run.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderStartTask
  implements Runnable
{
  private Reader.TocFetchTask listener;

  ReaderStartTask(Reader.TocFetchTask paramTocFetchTask)
  {
    this.listener = paramTocFetchTask;
  }

  public final void run()
  {
    this.listener.onTocLoaded();
  }
}
