/*
 * First step of a two-step preload. It binds the result into slot 2, then asks the stored page for
 * its previous page, which PagePreloadNextCallback binds into slot 0.
 */
package com.sollalix.zhuishushenqi.reader;

final class PagePreloadCallback
  implements PageCallback
{
  final ReaderActivity activity;
  private ChapterPage page;

  PagePreloadCallback(ReaderActivity paramReaderActivity, ChapterPage paramChapterPage)
  {
    this.activity = paramReaderActivity;
    this.page = paramChapterPage;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    this.activity.pageBinders[2].bindPage(localChapterPage);
    this.page.loadPrevious(new PagePreloadNextCallback(this));
  }
}
