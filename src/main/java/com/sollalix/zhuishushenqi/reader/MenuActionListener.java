/*
 * Menu handler keyed by index. 0 reloads the chapter; 1 shows the source dialog if the current
 * source is the original one and otherwise switches to it; 2 shows the source dialog; 3 opens the
 * end page.
 */
package com.sollalix.zhuishushenqi.reader;

final class MenuActionListener
  implements com.umeng.update.a_2
{
  private ReaderActivity activity;

  MenuActionListener(ReaderActivity paramReaderActivity)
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
    case 1:
      if (this.activity.bookSource.isOriginal())
        this.activity.showSourceDialog();
      else
        this.activity.switchToOriginalSource();
      break;
    case 2:
      this.activity.showSourceDialog();
      break;
    case 3:
      ReaderActivity.openSlideEndPage(this.activity);
      break;
    default:
      break;
    }
    // The menu is dismissed for every index, including unknown ones.
    this.activity.dismissMenu();
  }
}
