/*
 * Casts each page result to a ChapterPage and passes it to the PageBinder held since construction,
 * so a null result also reaches bindPage.
 */
package com.sollalix.zhuishushenqi.reader;

final class BinderChapterCallbackB
  implements PageCallback
{
  private PageBinder binder;

  BinderChapterCallbackB(ReaderActivity paramReaderActivity, PageBinder paramPageBinder)
  {
    this.binder = paramPageBinder;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    this.binder.bindPage(localChapterPage);
  }
}
