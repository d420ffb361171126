/*
 * Counterpart of NotifyStartListenersTask: calls onFailure on each ReadListener in
 * reader.tocListeners as the list stands when run executes.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.Iterator;

final class NotifyStopListenersTask
  implements Runnable
{
  private Reader reader;

  NotifyStopListenersTask(Reader paramReader)
  {
    this.reader = paramReader;
  }

  public final void run()
  {
    Iterator localIterator = this.reader.tocListeners.iterator();
    while (localIterator.hasNext())
      ((Reader.ReadListener)localIterator.next()).onFailure();
  }
}
