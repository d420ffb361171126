/*
 * Binds the loaded page into slot 1. Then, if that page is not null, it loads the next page, which
 * ThreePageNextCallback binds into slot 2.
 */
package com.sollalix.zhuishushenqi.reader;

final class ThreePageLoadCallback
  implements PageCallback
{
  final ReaderActivity activity;

  ThreePageLoadCallback(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    this.activity.pageBinders[1].bindPage(localChapterPage);
    if (localChapterPage != null)
      localChapterPage.loadNext(new ThreePageNextCallback(this));
  }
}
