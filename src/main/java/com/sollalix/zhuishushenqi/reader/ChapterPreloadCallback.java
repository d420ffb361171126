/*
 * Shows a preloaded ChapterPage. When moving forward in pageMode 0, it shows the whole chapter in
 * the pager, sets the page count, saves progress, jumps to the page's offset index and updates the
 * indicator. Otherwise it only calls showPage, and no progress is saved.
 */
package com.sollalix.zhuishushenqi.reader;

final class ChapterPreloadCallback
  implements PageCallback
{
  private ReaderActivity activity;
  private boolean forward;

  ChapterPreloadCallback(ReaderActivity paramReaderActivity, boolean paramBoolean)
  {
    this.activity = paramReaderActivity;
    this.forward = paramBoolean;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    if ((this.forward) && (this.activity.pageMode == 0))
    {
      ReaderActivity.showPagedChapter(this.activity, localChapterPage);
      ReaderActivity.setPageCount(this.activity, localChapterPage.getPageCount());
      this.activity.reader.saveProgress(localChapterPage.getChapterIndex(), localChapterPage.getOffset());
      // The jump follows setPageCount, so the target index is measured against the new chapter's
      // page count.
      this.activity.readerPager.setCurrentItem(localChapterPage.getOffsetIndex(), false);
      if ((this.activity.pageIndicator != null) && (localChapterPage != null))
      {
        String str = String.format("%s/%s", new Object[] { Integer.valueOf(1 + localChapterPage.getOffsetIndex()), Integer.valueOf(localChapterPage.getPageCount()) });
        this.activity.pageIndicator.setProgressText(str);
      }
    }
    else
      ReaderActivity.showPage(this.activity, localChapterPage);
  }
}
