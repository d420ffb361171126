/*
 * Loads the selected TOC off the main thread and reports it back through the TocSelector's
 * main-looper handler. It first tries the "newtoc" cache keyed by book id and TOC id, and falls
 * back to the ReadingPosition loader on a cache miss. It also reloads when the book's read record
 * is marked unread. The result, or null, is posted as a TocResultRunnable.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.reader.ReadingPosition;

final class TocLoadTask implements Runnable {

    private TocSelector tocSelector;
    private ReadingPosition readPosition;
    /**
     * Read by TocResultRunnable to deliver the outcome.
     */
    final TocSelector.TocListener callback;

    TocLoadTask(TocSelector tocSelector, ReadingPosition readPosition, TocSelector.TocListener callback) {
        this.tocSelector = tocSelector;
        this.readPosition = readPosition;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Needs the selector's bookInfo and selectedToc to be set before the task runs.
        Toc result = (Toc) FormatUtil.readCache(tocSelector.bookInfo.getId(), tocSelector.selectedToc.get_id(), "newtoc");
        if (result == null) {
            // With no cached TOC and no reading position, result stays null and the listener
            // receives onTocFailed.
            if (this.readPosition != null) {
                result = this.readPosition.loadToc();
            }
        } else {
            BookReadRecord record = BookReadRecord.get(tocSelector.bookInfo.getId());
            // A cached TOC is replaced by a fresh load only when a read record exists, is flagged
            // unread and a loader is available.
            if (record != null && record.isUnread() && this.readPosition != null) {
                result = this.readPosition.loadToc();
            }
        }

        // Posting keeps every listener call on the main thread, whichever thread ran this task.
        tocSelector.handler.post(new TocResultRunnable(this, result));
    }
}
