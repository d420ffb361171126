/*
 * Forwards a page binder's jump request to the activity, which opens the given chapter index from
 * its start with the flag false.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageJumpListener
  implements PageBinder.OnPageJumpListener
{
  private ReaderActivity activity;

  PageJumpListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onPageJump(int paramInt)
  {
    ReaderActivity.openChapterAtStart(this.activity, paramInt, false);
  }
}
