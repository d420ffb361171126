/*
 * Built from a saved read record or from a book and a read mode, it keeps the book id, mode, TOC
 * id and preferred source. fetchToc uses the mixed TOC for modes 5 and 10. Otherwise, when no TOC
 * id is set or it equals the book id, it resolves one through pickSource and keeps it in tocId.
 * fetchChapter sends the query options built by setOption and setPrimaryOption, and both fetches
 * return null on IOException instead of throwing.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.TocSourceRoot;
import com.sollalix.zhuishushenqi.model.TocSummary;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fetches a book's table of contents and chapters from the server. Mix modes (5, 10) read the
 * book's mixed TOC; the other modes read one source's TOC, chosen from the book's sources when no
 * TOC id is known.
 */
public final class ReadingPosition
{
    private String bookId;
    private int readMode;
    private String tocId;
    private String source;
    /**
     * Query parameters sent with every chapter request; LinkedHashMap keeps them in insertion
     * order.
     */
    private Map<String, Object> options = new LinkedHashMap<String, Object>();

    public ReadingPosition(BookReadRecord record)
    {
        this.bookId = record.getBookId();
        this.readMode = record.getReadMode();
        this.tocId = record.getTocId();
    }

    public ReadingPosition(BookInfo book, int readMode)
    {
        this.bookId = book.getId();
        this.readMode = readMode;
    }

    public final void setSource(String tocId, String host, String chapterKey)
    {
        // A null tocId keeps the current one.
        if (tocId != null)
            this.tocId = tocId;
    }

    public final void setTocSource(String tocId, String source, String sourceId)
    {
        this.tocId = tocId;
        this.source = source;
    }

    public final Toc fetchToc()
    {
        try
        {
            if (readMode == 5 || readMode == 10)
                return ApiClient.getInstance().getMixToc(bookId);
            // A TOC id equal to the book id counts as no id and is replaced by a picked source.
            // The pick stays in tocId, so later calls skip the source lookup unless it was null.
            if (tocId == null || tocId.equals(bookId))
                tocId = pickSource();
            return tocId != null ? ApiClient.getInstance().getToc(tocId) : null;
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public final Toc loadToc()
    {
        return fetchToc();
    }

    private String pickSource() throws IOException
    {
        TocSourceRoot root = ApiClient.getInstance().getTocSources(bookId);
        if (root == null || root.getSources() == null || root.getSources().isEmpty())
            return null;
        // The wanted source is the one set by setTocSource, else zhuishuvip in mode 9, else none.
        // With none, the loop returns the first source; when the wanted source is not in the list,
        // the first source is used as well.
        String wanted = source != null && source.length() > 0 ? source : (readMode == 9 ? "zhuishuvip" : null);
        for (TocSummary summary : root.getSources())
        {
            if (wanted == null || wanted.equals(summary.getSource()))
                return summary.get_id();
        }
        return root.getSources().get(0).get_id();
    }

    public final ChapterRoot fetchChapter(ChapterLink link, int index)
    {
        try
        {
            return ApiClient.getInstance().getChapter(link.getLink(), options);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public final void setPrimaryOption(String option)
    {
        // Clearing first makes the given option the only one.
        options.clear();
        setOption(option);
    }

    /**
     * An option is one "name=value" query parameter.
     */
    public final void setOption(String option)
    {
        if (option == null)
            return;
        int split = option.indexOf('=');
        // split > 0 drops options with no '=' and those starting with it. Only the first '='
        // splits, so "a=b=c" gives name a and value b=c.
        if (split > 0)
            options.put(option.substring(0, split), option.substring(split + 1));
    }
}
