/*
 * When the last page is reached, readMode 5 or 10 shows the end page and returns early. Any other
 * readMode calls refreshTocAtEnd instead.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageEndListener
  implements PageBinder.OnPageEndListener
{
  private ReaderActivity activity;

  PageEndListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onPageEnd()
  {
    if ((this.activity.readMode == 5) || (this.activity.readMode == 10))
    {
      this.activity.showEndPage();
      return;
    }
    ReaderActivity.refreshTocAtEnd(this.activity);
  }
}
