package com.sollalix.zhuishushenqi.reader;

/**
 * Page callback that casts the loaded result to a ChapterPage and passes it straight to the
 * activity's showPage, with no mode check.
 */
final class ChapterLoadCallback2
  implements PageCallback
{
  private ReaderActivity activity;

  ChapterLoadCallback2(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    ReaderActivity.showPage(this.activity, localChapterPage);
  }
}
