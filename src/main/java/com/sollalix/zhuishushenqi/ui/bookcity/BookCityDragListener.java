/*
 * Handles a drop in a drag-sort list. It reloads every book-city entry from the table, moves the
 * dragged entry to its drop position and rewrites each entry's order. The drop positions are used
 * directly as indices into the list that queryAll returns.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import com.mobeta.android.dslv.DragSortListView;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfoDao;

import java.util.ArrayList;

final class BookCityDragListener
  implements DragSortListView.DropListener
{
  private BookCityDragActivity dragActivity;

  BookCityDragListener(BookCityDragActivity paramBookCityDragActivity)
  {
    this.dragActivity = paramBookCityDragActivity;
  }

  @Override
  public final void drop(int paramInt1, int paramInt2)
  {
    BookCityInfoDao.getInstance();
    ArrayList localArrayList = BookCityInfoDao.queryAll();
    BookCityInfo localBookCityInfo1 = (BookCityInfo)localArrayList.get(paramInt1);
    BookCityInfo localBookCityInfo2 = (BookCityInfo)localArrayList.get(paramInt2);
    // The move happens only when both entries are editable (Can_Edit 1) and the positions differ.
    // Otherwise nothing is written and no change is flagged.
    if ((1 == localBookCityInfo1.getCan_Edit()) && (1 == localBookCityInfo2.getCan_Edit()) && (paramInt1 != paramInt2))
    {
      this.dragActivity.removeCity(localArrayList, paramInt1);
      this.dragActivity.addCity(localArrayList, localBookCityInfo1, paramInt2);
      // Orders are rewritten 1-based from the new positions. For example, moving index 3 to index
      // 0 gives that entry order 1 and shifts the old first three entries to orders 2 to 4.
      for (int i = 0; i < localArrayList.size(); i++)
      {
        BookCityInfoDao.getInstance();
        BookCityInfo localBookCityInfo3 = (BookCityInfo)localArrayList.get(i);
        BookCityInfoDao.updateOrder(localBookCityInfo3.getBookCity_Id(), i + 1);
      }
      BookCityDragActivity.setDataChanged(this.dragActivity, true);
    }
  }
}
