/*
 * Edge handler for the vertical pager. At either end, it updates the read state and syncs it if a
 * sync is pending. At the first page it opens the previous chapter at its end; at the last page it
 * opens the next chapter, or the end page when there is none.
 */
package com.sollalix.zhuishushenqi.reader;

final class VerticalPageChangeListener
  implements VerticalViewPager.OnEdgeListener
{
  private ReaderActivity activity;

  VerticalPageChangeListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onPageFirst()
  {
    this.activity.updateReadState();
    if (this.activity.syncPending)
      this.activity.syncReadState();
    ChapterPage localChapterPage = this.activity.pageBinders[0].getChapterPage();
    if ((localChapterPage != null) && (localChapterPage.hasPrevious()))
      ReaderActivity.openChapterAtEnd(this.activity, -1 + localChapterPage.getChapterIndex(), true);
  }

  @Override
  public final void onPageLast()
  {
    this.activity.updateReadState();
    if (this.activity.syncPending)
      this.activity.syncReadState();
    // The last position is wrapped into the five-slot ring, so with 8 pages the last position, 7,
    // maps to slot 2.
    int i = (-1 + this.activity.readerPager.getPagerAdapter().getCount()) % 5;
    ChapterPage localChapterPage = this.activity.pageBinders[i].getChapterPage();
    if (localChapterPage != null)
    {
      if (localChapterPage.hasNext())
        ReaderActivity.openChapterAtStart(this.activity, 1 + localChapterPage.getChapterIndex(), true);
    }
    else
      return;
    if (!localChapterPage.hasNext())
      ReaderActivity.openSlideEndPage(this.activity);
  }
}
