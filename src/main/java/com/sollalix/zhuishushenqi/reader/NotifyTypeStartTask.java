/*
 * Runnable that asks the given Reader.Type for its ReadListener on this reader and calls onSuccess
 * on it; a null listener is skipped.
 */
package com.sollalix.zhuishushenqi.reader;

final class NotifyTypeStartTask
  implements Runnable
{
  private Reader reader;
  private Reader.Type type;

  NotifyTypeStartTask(Reader paramReader, Reader.Type paramType)
  {
    this.reader = paramReader;
    this.type = paramType;
  }

  public final void run()
  {
    Reader.ReadListener localReadListener = this.type.getListener(this.reader);
    if (localReadListener != null)
      localReadListener.onSuccess();
  }
}
