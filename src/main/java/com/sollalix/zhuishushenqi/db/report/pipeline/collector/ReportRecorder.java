/*
 * Gathers reader-side details (book, chapter page, referer, tags and event id) into a private
 * ReportBuffer, in the same chained style as the collectors but without implementing
 * ReportCollector. Each call returns this, so one new instance is built up by chaining.
 */
package com.sollalix.zhuishushenqi.db.report.pipeline.collector;

import com.sollalix.zhuishushenqi.db.report.ReportBuffer;
import com.sollalix.zhuishushenqi.db.report.ReportHelper;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.ChapterPage;
import com.sollalix.zhuishushenqi.reader.ReaderChapter;

public final class ReportRecorder
{
    private ReportBuffer buffer;
    private ReportHelper helper;
    
    public ReportRecorder()
    {
        this.helper = new ReportHelper();
        this.buffer = new ReportBuffer();
    }
    
    public final ReportRecorder withBook(final BookInfo bookInfo)
    {
        if (bookInfo != null)
        {
            // Values are read but not recorded.
            bookInfo.getId();
            bookInfo.getTitle();
        }
        return this;
    }
    
    public final ReportRecorder withChapter(final ChapterPage chapterPage)
    {
        // A null page is skipped, and the chapter is read only when getChapter returns non-null,
        // so pages without a chapter cause no exception.
        if (chapterPage != null)
        {
            String.valueOf(chapterPage.getOffsetIndex());
            if (chapterPage.getChapter() != null)
            {
                final ReaderChapter chapter = chapterPage.getChapter();
                chapter.getId();
                chapter.getTitle();
            }
        }
        return this;
    }
    
    public final ReportRecorder withReferer(final String referer)
    {
        this.buffer.setReferer(referer);
        return this;
    }
    
    public final ReportRecorder withTag(final String s)
    {
        // Uses the same joining rule as the collectors: each non-empty tag is appended after a
        // space.
        this.buffer.append(s);
        return this;
    }
    
    public final ReportRecorder withEventId(final String eventId)
    {
        this.buffer.setEventId(eventId);
        return this;
    }
}
