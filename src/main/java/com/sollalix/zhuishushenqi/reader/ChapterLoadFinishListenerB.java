package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.model.ChapterLink;

/**
 * Hides the loading view once the table-of-contents load finishes and, on success, opens the
 * chosen chapter from its start.
 */
final class ChapterLoadFinishListenerB
  implements Reader.TocLoadListener
{
  private ReaderActivity activity;
  private int chapterIndex;

  ChapterLoadFinishListenerB(ReaderActivity paramReaderActivity, int paramInt)
  {
    this.activity = paramReaderActivity;
    this.chapterIndex = paramInt;
  }

  @Override
  public final void onFailure()
  {
    ReaderActivity.hideLoadingView(this.activity);
  }

  @Override
  public final void onSuccess()
  {
    ReaderActivity.hideLoadingView(this.activity);
    ChapterLink[] arrayOfChapterLink = this.activity.reader.getChapterLinks();
    if (arrayOfChapterLink != null)
    {
      // An index at or past the chapter count opens the end page whatever pageMode is. A null link
      // array opens nothing.
      if (this.chapterIndex < arrayOfChapterLink.length)
        ReaderActivity.openChapterAtStart(this.activity, this.chapterIndex, false);
      else
        ReaderActivity.openSlideEndPage(this.activity);
    }
  }
}
