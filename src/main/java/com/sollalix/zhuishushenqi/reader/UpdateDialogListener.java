/*
 * Menu handler where only index 0 acts, reloading the chapter. The menu is dismissed afterwards
 * for every index.
 */
package com.sollalix.zhuishushenqi.reader;

final class UpdateDialogListener
  implements com.umeng.update.a_2
{
  private ReaderActivity activity;

  UpdateDialogListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void a(int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      this.activity.reloadChapter();
      break;
    default:
      break;
    }
    this.activity.dismissMenu();
  }
}
