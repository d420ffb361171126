/*
 * Turns chapters into pages for the reader view. The load methods ask the Reader for a chapter and
 * pass a PageSplitCallback. Once the chapter arrives, that callback uses splitLines to find where
 * each page starts and hands a ChapterPage to the caller. splitLines fits StaticLayout lines into
 * the content height from the ChapterInfo config.
 */
package com.sollalix.zhuishushenqi.reader;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.ReaderChapterEvent;

import java.util.ArrayList;
import java.util.List;

public final class PageSplitter
{
    private ChapterInfo layoutConfig;
    private Reader reader;
    /**
     * Package-private; PageSplitCallback sets it to the last chapter it split.
     */
    ReaderChapter currentChapter;

    public PageSplitter(Reader paramReader, ChapterInfo paramChapterInfo)
    {
        this.reader = paramReader;
        this.layoutConfig = paramChapterInfo;
    }

    /**
     * position is the character offset the wanted page must contain, with 0 meaning the first page
     * and -1 the last. mode goes to PageSplitCallback. Exceptions from the load are printed and
     * dropped.
     */
    private void loadPages(int chapter, int position, PageCallback<ChapterPage> callback, boolean needToLoadNextChapter, int mode)
    {
        try
        {
            this.reader.loadChapter(chapter, new PageSplitCallback(this, callback, mode, position), false, needToLoadNextChapter);
            // Posts whatever currentChapter holds when loadChapter returns, which is the new
            // chapter only if its callback has already run.
            EventBus.getDefault().post(new ReaderChapterEvent(this.currentChapter));
            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * Opens the reader's saved chapter at its saved character index, in mode 0, with the last
     * loadChapter flag true.
     */
    public final void loadPagesAtCurrent(PageCallback<ChapterPage> callback)
    {
        loadPages(this.reader.getChapterIndex(), this.reader.getCharIndex(), callback, true, 0);
    }

    /**
     * Builds an empty ReaderChapter with the given status and delivers its page synchronously,
     * without asking the reader.
     */
    public final void loadStatusPage(PageCallback<ChapterPage> callback, int status)
    {
        ReaderChapter localReaderChapter = new ReaderChapter();
        localReaderChapter.setStatus(status);
        callback.onResult(ChapterPage.create(this, localReaderChapter, 0));
    }

    /**
     * position is passed as the chapter index; target -1 selects that chapter's last page, in mode
     * 2.
     */
    public final void loadPageAt(int position, PageCallback<ChapterPage> callback, boolean flag)
    {
        loadPages(position, -1, callback, flag, 2);
    }

    /**
     * position is passed as the chapter index; target 0 selects its first page, in mode 1.
     */
    public final void loadPageFromStart(int position, PageCallback<ChapterPage> callback, boolean flag)
    {
        loadPages(position, 0, callback, flag, 1);
    }

    public final void loadPageRange(int chapter, int position, PageCallback<ChapterPage> callback, boolean shouldLoadNextChapter)
    {
        loadPages(chapter, position, callback, shouldLoadNextChapter, 1);
    }

    /**
     * Lays out the chapter text and returns the character offset at which each page starts.
     */
    public final int[] splitLines(String body, String chapterTitle)
    {
        String text;
        if (com.arcsoft.hpay100.b.c.isEmpty(body))
        {
            // An empty chapter is laid out with placeholder text and logged
            text = "空白章log2";
            String str3 = "空白章log2" + ".txt";
            com.arcsoft.hpay100.b.c.appendLog(str3, chapterTitle);
        }
        else
        {
            text = body;
        }
        if (text == null)
        {
            return null;
        }
        // The layout uses the configured text size, font and content width, a spacing multiplier
        // of 1.0, and lineSpacing added between lines.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(this.layoutConfig.textSize);
        textPaint.setTypeface(com.arcsoft.hpay100.b.c.getFontTypeface(this.layoutConfig.font));
        StaticLayout layout = new StaticLayout(text, textPaint, this.layoutConfig.contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, this.layoutConfig.lineSpacing, false);
        int lineCount = layout.getLineCount();
        int contentHeight = this.layoutConfig.contentHeight;
        List<Integer> lineOffsets = new ArrayList<>();
        Paint paint = new Paint();
        paint.setTextSize(this.layoutConfig.textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // landscape ends up true only when the reader_orientation check passes and the page mode
        // is 1 or 2; each page then reserves three more line heights.
        boolean landscape = com.arcsoft.hpay100.b.c.isPreferenceOn(MyApplication.getInstance(), "reader_orientation");
        if (landscape)
        {
            int status = ChapterInfo.getPageMode();
            landscape = status == 1 || status == 2;
        }
        float lineHeight = (float)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        int endLine = 0;
        int pageTop = 0;
        do
        {
            int startLine = layout.getLineForVertical(pageTop);
            int pageHeight = this.layoutConfig.contentHeight;
            // In page mode 0, every page except the first gets 20 dp more height.
            if ((startLine != 0) && (ChapterInfo.getPageMode() == 0))
                pageHeight += this.layoutConfig.dpToPx(20);
            int bottomSpacing;
            if (endLine < lineCount)
                bottomSpacing = this.layoutConfig.lineSpacing;
            else
                bottomSpacing = 0;
            // When c.shouldShowNewAds() holds, three line heights and a second lineSpacing are also kept free.
            // For example, lineSpacing 10 and lineHeight 36 give 10 + 108 + 10 = 128.
            if (com.arcsoft.hpay100.b.c.shouldShowNewAds())
                bottomSpacing = (int)(bottomSpacing + 3.0F * lineHeight + bottomSpacing);
            if (landscape)
                bottomSpacing = (int)(bottomSpacing + 3.0F * lineHeight);
            endLine = Math.max(startLine, layout.getLineForVertical(layout.getLineTop(startLine) + pageHeight - bottomSpacing));
            // Drop the last line if it does not fit completely on the page; a page keeps at least
            // its first line, so the split always moves on
            if (endLine > startLine && layout.getLineBottom(endLine) - layout.getLineTop(startLine) >= pageHeight)
                endLine--;
            int lineStart = layout.getLineStart(startLine);
            if (text.substring(lineStart, layout.getLineEnd(endLine)).length() > 0)
            {
                // A start equal to the last recorded one is not added again, so the offsets stay
                // strictly ascending, which the backward search in PageSplitCallback relies on.
                if (lineOffsets.isEmpty() || lineStart != lineOffsets.get(lineOffsets.size() - 1).intValue())
                {
                    lineOffsets.add(Integer.valueOf(lineStart));
                }
                pageTop = layout.getLineBottom(endLine);
            }
        }
        while (endLine < lineCount - 1);
        int[] offsets = new int[lineOffsets.size()];
        int len = offsets.length;
        for (int i = 0; i < len; i++)
        {
            offsets[i] = lineOffsets.get(i).intValue();
        }
        return offsets;
    }

    public final ChapterInfo getLayoutConfig()
    {
        return this.layoutConfig;
    }

    public final Reader getReader()
    {
        return this.reader;
    }

    public final void setReader(Reader paramReader)
    {
        this.reader = paramReader;
    }
}
