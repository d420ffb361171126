package com.sollalix.zhuishushenqi.reader;

/**
 * Shows a loaded ChapterPage according to pageMode. In mode 0, the chapter is laid out in the
 * pager, its page count is set, its position is saved, the pager moves to its offset index and the
 * indicator is updated. In any other mode, only showPage is called.
 */
final class ChapterShowCallback
  implements PageCallback
{
  private ReaderActivity activity;

  ChapterShowCallback(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    if (this.activity.pageMode == 0)
    {
      ReaderActivity.showPagedChapter(this.activity, localChapterPage);
      ReaderActivity.setPageCount(this.activity, localChapterPage.getPageCount());
      this.activity.reader.saveProgress(localChapterPage.getChapterIndex(), localChapterPage.getOffset());
      this.activity.readerPager.setCurrentItem(localChapterPage.getOffsetIndex(), false);
      if ((this.activity.pageIndicator != null) && (localChapterPage != null))
      {
        // With offsetIndex 4 in a 9-page chapter, the indicator reads 5/9.
        String str = String.format("%s/%s", new Object[] { Integer.valueOf(1 + localChapterPage.getOffsetIndex()), Integer.valueOf(localChapterPage.getPageCount()) });
        this.activity.pageIndicator.setProgressText(str);
      }
    }
    else
      ReaderActivity.showPage(this.activity, localChapterPage);
  }
}
