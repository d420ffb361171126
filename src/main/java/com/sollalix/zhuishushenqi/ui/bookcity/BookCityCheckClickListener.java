/*
 * Toggles one book-city entry's stored state between 1 and 0 when its check icon is clicked. It
 * redraws the icon to match and then flags the owning drag activity's data as changed. The state
 * is read fresh from the table on each click rather than cached in the listener.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.view.View;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfoDao;

final class BookCityCheckClickListener
  implements View.OnClickListener
{
  private ImageView checkIcon;
  private BookCityInfo info;
  private BookCityDragActivity.BookCityDragAdapter dragListener;

  BookCityCheckClickListener(BookCityDragActivity.BookCityDragAdapter paramBookCityDragAdapter, BookCityInfo paramBookCityInfo, ImageView paramImageView)
  {
    this.dragListener = paramBookCityDragAdapter;
    this.info = paramBookCityInfo;
    this.checkIcon = paramImageView;
  }

  @Override
  public final void onClick(View paramView)
  {
    BookCityInfoDao.getInstance();
    // A stored 1 is rewritten as 0 and shows the true icon; any other value is rewritten as 1 and
    // shows the false icon, so the true icon pairs with a stored 0.
    if (BookCityInfoDao.isStateOne(this.info.getBookCity_Id()))
    {
      this.checkIcon.setImageResource(R.drawable.ic_check_button_true);
      BookCityInfoDao.getInstance();
      BookCityInfoDao.updateState(this.info.getBookCity_Id(), 0);
    }
    else
    {
      this.checkIcon.setImageResource(R.drawable.ic_check_button_false);
      BookCityInfoDao.getInstance();
      BookCityInfoDao.updateState(this.info.getBookCity_Id(), 1);
    }
    // The changed flag is set on every click, even when a second click restores the original
    // state.
    BookCityDragActivity.setDataChanged(this.dragListener.activity, true);
  }
}
