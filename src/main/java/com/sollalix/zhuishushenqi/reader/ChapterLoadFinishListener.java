package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.model.ChapterLink;

/**
 * Listener for the end of a table-of-contents load. It hides the loading view on either outcome
 * and, on success, opens the requested chapter from its start.
 */
final class ChapterLoadFinishListener
  implements Reader.TocLoadListener
{
  private ReaderActivity activity;
  private int chapterIndex;

  ChapterLoadFinishListener(ReaderActivity paramReaderActivity, int paramInt)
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
      // An index past the last chapter, such as 10 when there are 10 links, opens the end page
      // only when pageMode is not 0. In pageMode 0, nothing opens.
      if (this.chapterIndex < arrayOfChapterLink.length)
        ReaderActivity.openChapterAtStart(this.activity, this.chapterIndex, false);
      else if (this.activity.pageMode != 0)
        ReaderActivity.openSlideEndPage(this.activity);
    }
  }
}
