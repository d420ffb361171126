/*
 * Failure counterpart of NotifyTypeStartTask: looks up the given Reader.Type's ReadListener on the
 * reader when run executes and calls onFailure on it; a null listener is skipped.
 */
package com.sollalix.zhuishushenqi.reader;

final class NotifyTypeStopTask
   implements Runnable
{
    private Reader reader;
    private Reader.Type type;

    NotifyTypeStopTask(Reader paramReader, Reader.Type paramType)
    {
        this.reader = paramReader;
        this.type = paramType;
    }

    public final void run()
    {
        Reader.ReadListener localReadListener = this.type.getListener(this.reader);
        if (localReadListener != null)
            localReadListener.onFailure();
    }
}
