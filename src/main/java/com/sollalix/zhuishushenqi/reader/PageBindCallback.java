/*
 * Page callback that feeds the activity's ring of five PageBinders, so pages five apart share a
 * binder: offsetIndex 2, 7 and 12 all bind into slot 2.
 */
package com.sollalix.zhuishushenqi.reader;

/**
 * Binds the result into slot offsetIndex % 5. A null result is dropped.
 */
final class PageBindCallback
  implements PageCallback
{
  private ReaderActivity activity;

  PageBindCallback(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    if (localChapterPage == null)
      return;
    int i = localChapterPage.getOffsetIndex() % 5;
    this.activity.pageBinders[i].bindPage(localChapterPage);
  }
}
