/*
 * When the table of contents asks to close, the activity closes it and clears the flag that marks
 * it as visible.
 */
package com.sollalix.zhuishushenqi.reader;

final class TocCloseListener
  implements ReaderTocFragment.OnTocCloseListener
{
  private ReaderActivity activity;

  TocCloseListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onClose()
  {
    this.activity.closeToc();
    ReaderActivity.setTocVisible(this.activity, false);
  }
}
