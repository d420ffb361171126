/*
 * Click handler for a read mode choice. When the chosen mode differs from the current one, it
 * clears the cached reader for the book, saves the new mode and applies it to the item. The item's
 * activity is finished in every case.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ReadModeClickListener
  implements View.OnClickListener
{
  private ReadModeItem item;
  private int fromMode;
  private int toMode;

  ReadModeClickListener(ReadModeItem paramReadModeItem, int paramInt1, int paramInt2)
  {
    this.item = paramReadModeItem;
    this.fromMode = paramInt1;
    this.toMode = paramInt2;
  }

  public final void onClick(View paramView)
  {
    if (this.fromMode != this.toMode)
    {
      MyApplication.getInstance().clearReader(this.item.bookId);
      UserManager.saveReadMode(this.item.bookId, this.toMode);
      ReadModeItem.applyMode(this.item, this.toMode);
    }
    this.item.activity.finish();
  }
}
