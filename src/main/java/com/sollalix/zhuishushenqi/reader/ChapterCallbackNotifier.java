/*
 * Runnable that passes one ReaderChapter to onResult of each PageCallback in the given list, in
 * list order. PendingChapterFetchTask posts it to the reader's main handler, so the callbacks run
 * there.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.Iterator;
import java.util.List;

final class ChapterCallbackNotifier
        implements Runnable
{
    private ReaderChapter chapter;
    private List listeners;

    ChapterCallbackNotifier(PendingChapterFetchTask paramPendingChapterFetchTask, List paramList, ReaderChapter paramReaderChapter)
    {
        this.listeners = paramList;
        this.chapter = paramReaderChapter;
    }

    public final void run()
    {
        Iterator localIterator = this.listeners.iterator();
        while (localIterator.hasNext())
            ((PageCallback)localIterator.next()).onResult(this.chapter);
    }
}
