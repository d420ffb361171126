/*
 * Fetch task queued by PendingChapterRequests.load for one chapter index. When the chapter is
 * ready, it takes all callbacks waiting on that index and posts them to the main handler. It then
 * ends the loading state once per non-silent request. Later tasks for an index whose entries are
 * already gone do nothing.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.List;

final class PendingChapterFetchTask
   extends Reader.ChapterFetchTask {
    private PendingChapterRequests parent;
    private int index;

    PendingChapterFetchTask(PendingChapterRequests paramPendingChapterRequests, int paramInt1,
                        int paramInt2) {
        // Runs the inner Reader.ChapterFetchTask constructor on the parent's reader with the
        // chapter index.
        paramPendingChapterRequests.reader.super(paramInt1);
        this.parent = paramPendingChapterRequests;
        this.index = paramInt2;
    }

    @Override
    public final void onChapterReady(ReaderChapter paramReaderChapter) {
        // Under the same lock as PendingChapterRequests.load, which fills these maps.
        synchronized (this.parent) {
            List<PageCallback> list = (List) this.parent.pendingCallbacks.remove(Integer.valueOf(this.index));
            if (list != null) {
                this.parent.reader.mainHandler.post(new ChapterCallbackNotifier(this, list, paramReaderChapter));
            }
            Integer localInteger = this.parent.pendingCounts.remove(Integer.valueOf(this.index));

            if (localInteger != null) {
                while (localInteger.intValue() != 0) {
                    this.parent.reader.dispatchLoading(1, Reader.Type.CHAPTER);
                    // One dispatchLoading(1) per counted request balances the dispatchLoading(0)
                    // made by each non-silent load; a count of 2 gives two calls.
                    localInteger =  localInteger.intValue() - 1;
                }
            }
        }
    }
}
