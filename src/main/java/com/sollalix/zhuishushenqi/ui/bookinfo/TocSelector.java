/*
 * Chooses which TOC source a book uses and derives the read mode that goes with it. selectToc must
 * run before createReadPosition and before TocLoadTask reads selectedToc. The package-private
 * handler, selectedToc and bookInfo are shared with TocLoadTask, and the handler is bound to the
 * main looper so results are posted to the UI thread.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.SourceRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.reader.ReadingPosition;

import java.util.List;

public final class TocSelector {
    /**
     * Prefers a position built from the saved BookReadRecord; otherwise builds one from bookInfo
     * and the current readMode. Returns null when bookInfo is null.
     */
    public final ReadingPosition createReadPosition() {
        ReadingPosition readPosition = null;
        BookReadRecord bookRead = bookInfo == null ? null : BookReadRecord.get(bookInfo.getId());
        if (bookRead != null) {
            readPosition = new ReadingPosition(bookRead);
        } else {
            if (bookInfo != null) {
                readPosition = new ReadingPosition(bookInfo, readMode);
            }
        }
        // The TOC source is set only once a TOC has been selected.
        if (readPosition != null && selectedToc != null) {
            SourceRecord sourceRecord;
            String source = "";
            String sourceId = "";
            // Modes with a source name look up that source's stored id. If no record exists, the
            // id stays an empty string.
            if (FormatUtil.hasSourceName(readMode)) {
                source = FormatUtil.getSourceName(readMode);
                sourceRecord = SourceRecord.get(bookInfo.getId(), source);
                if (sourceRecord != null) {
                    sourceId = sourceRecord.getSourceId();
                }
            }
            readPosition.setTocSource(selectedToc.get_id(), source, sourceId);
        }

        return readPosition;
    }

    /**
     * Starts at -1 and is overwritten by selectToc.
     */
    private int readMode;

    private BookShelfManager session;

    Handler handler;
    TocSummary selectedToc;
    BookInfo bookInfo;

    public TocSelector(BookShelfManager session) {
        readMode = -1;
        this.session = session;
        handler = new Handler(Looper.getMainLooper());
    }

    public final TocSummary getSelectedToc() {
        return selectedToc;
    }

    public final BookInfo getBookInfo() {
        return bookInfo;
    }

    public final void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    /**
     * Precondition: allTocs is non-empty, and bookInfo is set when the book is on the shelf. An
     * empty list fails at get(0).
     */
    public final void selectToc(List<TocSummary> allTocs) {
        TocSummary found = null;
        // For shelved books the priority is the TOC id saved in the read record, then the first
        // "zhuishuvip" source, then the first entry. Other books skip the saved-id step.
        if (session.isOnShelf()) {
            BookReadRecord bookRead = BookReadRecord.get(bookInfo.getId());
            String curTocId = "";
            if (bookRead != null) {
                // The stored read mode is kept unless the chosen source overrides it below.
                readMode = bookRead.getReadMode();
                curTocId = bookRead.getTocId();
            }

            for (TocSummary toc : allTocs) {
                // An empty saved id never matches, so the search falls through to the source
                // check.
                if (!TextUtils.isEmpty(curTocId) && curTocId.equals(toc.get_id())) {
                    found = toc;
                    break;
                }
            }
            // 如果没找到，选第一个zhuishu源
            if (found == null) {
                for (TocSummary tocSummary : allTocs) {
                    if ("zhuishuvip".equals(tocSummary.getSource())) {
                        found = tocSummary;
                        break;
                    }
                }
            }

            // 如果zhuishu还没有，就取第一个
            if (found == null) {
                found = allTocs.get(0);
            }
        } else {
            // 选第一个zhuishu源
            for (TocSummary tocSummary : allTocs) {
                if ("zhuishuvip".equals(tocSummary.getSource())) {
                    found = tocSummary;
                    break;
                }
            }
            // 如果zhuishu还没有，就取第一个
            if (found == null) {
                found = allTocs.get(0);
            }
        }
        selectedToc = found;

        // The mode follows the chosen source: "zhuishuvip" gives 9. Otherwise a shelved book keeps
        // its stored mode, or gets 10 if none was read. A book not on the shelf gets 5. For
        // example, a shelved book with no record and a non-vip TOC ends with mode 10.
        if ("zhuishuvip".equals(selectedToc.getSource())) {
            readMode = 9;
        } else {
            if (session.isOnShelf()) {
                if (readMode == -1) {
                    readMode = 10;
                }
            } else {
                readMode = 5;
            }
        }
    }

    /**
     * Implemented by TocLoadCallback and invoked from TocResultRunnable.
     */
    interface TocListener {
        void onTocLoading();
        void onTocLoaded(Toc toc);
        void onTocFailed();
    }
}
