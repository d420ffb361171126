/*
 * Starts the book-city drag activity from the fragment's activity when the view is clicked; the
 * intent carries no extras.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.content.Intent;
import android.view.View;

final class BookCityDragClickListener
  implements View.OnClickListener
{
  private BookCityFragmentOld fragment;

  BookCityDragClickListener(BookCityFragmentOld paramBookCityFragmentOld)
  {
    this.fragment = paramBookCityFragmentOld;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.fragment.activity, BookCityDragActivity.class);
    this.fragment.activity.startActivity(localIntent);
  }
}
