/*
 * Binds the loaded page into slot 1, then asks that page for its previous page, which
 * TwoPageNextCallback binds into slot 0.
 */
package com.sollalix.zhuishushenqi.reader;

final class TwoPageLoadCallback
  implements PageCallback
{
  final ReaderActivity activity;

  TwoPageLoadCallback(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    this.activity.pageBinders[1].bindPage(localChapterPage);
    localChapterPage.loadPrevious(new TwoPageNextCallback(this));
  }
}
