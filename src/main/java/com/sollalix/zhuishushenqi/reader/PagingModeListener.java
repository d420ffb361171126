/*
 * Moves the reader into scroll mode on a paging mode click. It hides the controls, sets page mode
 * 2, fills the scroll reader with the current page's height and text, refreshes it, and only then
 * enters scroll mode.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class PagingModeListener
  implements SettingWidget.OnPagingModeClickListener
{
  private ReaderActivity activity;

  PagingModeListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onPagingModeClick()
  {
    // When contentStatus is 0, only the read_disabled_hint toast is shown and the mode is left
    // unchanged.
    if (this.activity.contentStatus == 0)
      ToastUtil.show(this.activity, R.string.read_disabled_hint);
    else
    {
      this.activity.hideControls();
      // Page mode 2 is scrolling. The scroll view gets the current page's total height and text
      // before scroll mode is entered.
      this.activity.pageMode = 2;
      this.activity.settingWidget.setReadMode(this.activity.pageMode);
      this.activity.scrollReader.setTotalHeight(this.activity.readerPages[this.activity.currentPage].getTotalHeight());
      // A loaded chapter state takes the text through getText with the activity; otherwise the
      // no-argument getText is used.
      if (this.activity.chapterState.isLoaded())
        this.activity.scrollReader.setText(this.activity.getPageSource().getText(this.activity));
      else
        this.activity.scrollReader.setText(this.activity.getPageSource().getText());
      this.activity.scrollReader.refreshView();
      this.activity.enterScrollMode();
    }
  }
}
