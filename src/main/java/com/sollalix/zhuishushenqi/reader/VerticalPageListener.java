/*
 * Follows the vertical pager. On a page change, it stores the position modulo 5, binds the pages
 * around it and shows one-based progress, such as 3/10 for position 2. State 2 always calls
 * onPageSettling, while state 0 calls onPageIdle only when pageMode is not 0.
 */
package com.sollalix.zhuishushenqi.reader;

final class VerticalPageListener
  implements VerticalViewPager.OnPageChangeListener
{
  private ReaderActivity activity;

  VerticalPageListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onPageChanged(int paramInt)
  {
    this.activity.currentPageIndex = (paramInt % 5);
    ReaderActivity.bindPagesAround(this.activity, paramInt);
    ChapterPage localChapterPage = this.activity.getCurrentPage();
    if (localChapterPage != null)
    {
      String str = String.format("%s/%s", new Object[] { Integer.valueOf(paramInt + 1), Integer.valueOf(localChapterPage.getPageCount()) });
      this.activity.pageIndicator.setProgressText(str);
    }
  }

  @Override
  public final void onPageStateChanged(int paramInt)
  {
    if (paramInt == 2)
      this.activity.onPageSettling();
    if ((paramInt == 0) && (this.activity.pageMode != 0))
      this.activity.onPageIdle();
  }
}
