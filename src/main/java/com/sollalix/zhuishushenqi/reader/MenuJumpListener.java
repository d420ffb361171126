/*
 * Opens the chosen chapter from its start and then, if the table of contents is shown, closes it
 * and clears its visible flag.
 */
package com.sollalix.zhuishushenqi.reader;

final class MenuJumpListener
  implements com.umeng.update.a_2
{
  private ReaderActivity activity;

  MenuJumpListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void a(int paramInt)
  {
    ReaderActivity.openChapterAtStart(this.activity, paramInt, true);
    if (this.activity.tocVisible)
    {
      this.activity.closeToc();
      ReaderActivity.setTocVisible(this.activity, false);
    }
  }
}
