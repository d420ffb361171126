/*
 * Groups chapter load requests by chapter index, so one fetched chapter answers every caller
 * waiting on it. PendingChapterFetchTask later removes both map entries under this object's lock.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class PendingChapterRequests
   implements Reader.ChapterLoader
{
    final Reader reader;
    /**
     * Callbacks waiting per chapter index, in request order.
     */
    Map<Integer, ArrayList<PageCallback<ReaderChapter>>> pendingCallbacks;
    /**
     * Number of non-silent requests per index, each later matched by one loading-end dispatch.
     */
    Map<Integer, Integer> pendingCounts;

    PendingChapterRequests(Reader paramReader) {
        this.reader = paramReader;
        this.pendingCallbacks = new HashMap();
        this.pendingCounts = new HashMap();
    }

    @Override
    public final synchronized void load(int chapterIndex, PageCallback<ReaderChapter> callback,
                                        boolean silent)
    {
        ArrayList<PageCallback<ReaderChapter>> list = this.pendingCallbacks.get(Integer.valueOf(chapterIndex));
        if (list == null)
        {
            list = new ArrayList();
            this.pendingCallbacks.put(Integer.valueOf(chapterIndex), list);
        }
        list.add(callback);
        if (!silent)
        {
            this.reader.dispatchLoading(0, Reader.Type.CHAPTER);

            Integer value = this.pendingCounts.get(Integer.valueOf(chapterIndex));
            // Example: load(5, a, false) then load(5, b, true) leaves callbacks [a, b] for index 5
            // and a count of 1.
            if (value == null) {
                this.pendingCounts.put(Integer.valueOf(chapterIndex),1);
            }
            else {
                Map<Integer, Integer> pendingCounts = this.pendingCounts;
                int newValue = value.intValue() + 1;
                pendingCounts.put(Integer.valueOf(chapterIndex), newValue);
            }
        }
        // A task is queued on every call, even when one for this index is already pending.
        reader.executor.execute(new PendingChapterFetchTask(this, chapterIndex,chapterIndex));
    }
}
