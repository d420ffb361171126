/*
 * Runnable that calls onSuccess on every ReadListener in the reader's tocListeners, in iteration
 * order; the list is read when run executes, not when the task is built.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.Iterator;

final class NotifyStartListenersTask
implements Runnable
{
    private Reader reader;

    NotifyStartListenersTask(Reader paramReader)
    {
        this.reader = paramReader;
    }

    public final void run()
    {
        Iterator localIterator = this.reader.tocListeners.iterator();
        while (localIterator.hasNext())
            ((Reader.ReadListener)localIterator.next()).onSuccess();
    }
}
