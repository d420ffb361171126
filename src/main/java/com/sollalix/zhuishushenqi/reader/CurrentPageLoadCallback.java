/*
 * Binds a loaded ChapterPage into the binder slot given by its offset index modulo 5, so index 6
 * goes into slot 1. A null result is ignored.
 */
package com.sollalix.zhuishushenqi.reader;

final class CurrentPageLoadCallback
  implements PageCallback
{
  private ReaderActivity activity;

  CurrentPageLoadCallback(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    if (localChapterPage != null)
    {
      int i = localChapterPage.getOffsetIndex() % 5;
      this.activity.pageBinders[i].bindPage(localChapterPage);
    }
  }
}
