/*
 * Handles a fetched ChapterPage by first saving its chapter index and offset as reading progress
 * and then showing it. When moving forward in pageMode 0, it lays the chapter out in the pager,
 * sets the page count, moves to the page's offset index and updates the indicator. In every other
 * case it shows the single page. When openMode is 2, it also splits the chapter's text and shows
 * it, or shows a toast with a failure message if no content results.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class ChapterFetchCallback
  implements PageCallback
{
  private ReaderActivity activity;
  private boolean forward;

  ChapterFetchCallback(ReaderActivity paramReaderActivity, boolean paramBoolean)
  {
    this.activity = paramReaderActivity;
    this.forward = paramBoolean;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    // Progress is saved before either display branch runs, so it is stored whichever path follows.
    this.activity.reader.saveProgress(localChapterPage.getChapterIndex(), localChapterPage.getOffset());
    if ((this.forward) && (this.activity.pageMode == 0))
    {
      ReaderActivity.showPagedChapter(this.activity, localChapterPage);
      ReaderActivity.setPageCount(this.activity, localChapterPage.getPageCount());
      this.activity.readerPager.setCurrentItem(localChapterPage.getOffsetIndex(), false);
      if ((this.activity.pageIndicator != null) && (localChapterPage != null))
      {
        // The indicator is one-based, so offsetIndex 0 of a 12-page chapter reads 1/12.
        String str = String.format("%s/%s", new Object[] { Integer.valueOf(1 + localChapterPage.getOffsetIndex()), Integer.valueOf(localChapterPage.getPageCount()) });
        this.activity.pageIndicator.setProgressText(str);
      }
    }
    else
    {
      ReaderActivity.showPage(this.activity, localChapterPage);
      if (this.activity.openMode == 2)
      {
        ReaderActivity.splitChapterContents(this.activity, this.activity.getCurrentPage(), 0);
        if ((this.activity.chapterContents != null) && (this.activity.chapterContents.size() > 0))
          this.activity.showChapterContent();
        else
          ToastUtil.show(this.activity, "获取章节内容失败,请退出后重试");
      }
    }
  }
}
