/*
 * Turns a chapter from the reader into a ChapterPage for the waiting PageCallback. A chapter whose
 * status is not 1 becomes a status page. A status-1 chapter is split with PageSplitter.splitLines,
 * and the page containing targetPosition is picked.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageSplitCallback
implements PageCallback<ReaderChapter>
{
    private PageCallback callback;
    private PageSplitter splitter;
    /**
     * Holds the third constructor argument; PageSplitter.loadPages passes its mode value (0, 1 or
     * 2) here, and it reaches only ChapterPage.create on the status path.
     */
    private int chapterIndex;
    private int targetPosition;

    PageSplitCallback(PageSplitter paramPageSplitter, PageCallback paramPageCallback, int paramInt1, int paramInt2)
    {
        this.splitter = paramPageSplitter;
        this.callback = paramPageCallback;
        this.chapterIndex = paramInt1;
        this.targetPosition = paramInt2;
    }

    /**
     * Splits a loaded chapter into pages and picks the page for the requested position.
     * @param paramReaderChapter
     */
    @Override
    public final void onResult(ReaderChapter paramReaderChapter)
    {
        if (paramReaderChapter.getStatus() != 1)
        {
            this.callback.onResult(ChapterPage.create(this.splitter, paramReaderChapter, this.chapterIndex));
        }
        else {
            String hString;

            try
            {
                StringBuilder localStringBuilder = new StringBuilder();
                // This description is used only as the second argument to splitLines, which uses
                // it when the body is empty; if building it throws, the body itself is used
                // instead.
                localStringBuilder = localStringBuilder.append(paramReaderChapter.getTitle()).append("==getPage():index=").append(paramReaderChapter.getIndex()).append(" :order=").append(paramReaderChapter.getOrder()).append(" :key=").append(paramReaderChapter.getKey()).append(":body=");
                String content;
                boolean bool = com.arcsoft.hpay100.b.c.isEmpty(paramReaderChapter.getContent());
                if (bool)
                    content = "内容为空";
                else
                    content = paramReaderChapter.getContent();
                hString = localStringBuilder.append(content).toString();
            }
            catch (Exception e)
            {
                hString = paramReaderChapter.getBody();
            }

            int[] lineOffsets = this.splitter.splitLines(paramReaderChapter.getBody(), hString);
            int lineCount = lineOffsets.length;
            int pageIndex;

            if (this.targetPosition == 0) {
                //requested the first page.
                pageIndex = 0;
            }
            else if (this.targetPosition != -1)
            {
                // Seek within the pages.
                pageIndex = (lineCount -1);
                // Walks back from the last page to the first page whose start offset is at or
                // below targetPosition, stopping at page 0. With offsets {0, 500, 1020} and target
                // 700, index 2 fails (700 < 1020) and index 1 holds.
                while ((pageIndex != 0))
                {
                    int pageTargetOffset = lineOffsets[pageIndex];
                    if (this.targetPosition >= pageTargetOffset) {
                        break;
                    } else {
                        pageIndex--;
                    }
                }
            }
            else 
            {
                // Requesting the last page
                pageIndex = lineCount -1;
            }

            // Set before the callback runs, so code reached from onResult sees this chapter as the
            // splitter's current one.
            this.splitter.currentChapter = paramReaderChapter;
            this.callback.onResult(new ChapterPage(this.splitter, paramReaderChapter,
                    lineOffsets, pageIndex));
        }
    }
}
