/*
 * When the view is clicked, it logs a search-entrance event and then opens the search activity
 * through the book-city fragment.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.search.NewSearchActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class BookCitySearchClickListener
  implements View.OnClickListener
{
  private BookCityFragmentOld fragment;

  BookCitySearchClickListener(BookCityFragmentOld paramBookCityFragmentOld)
  {
    this.fragment = paramBookCityFragmentOld;
  }

  @Override
  public final void onClick(View paramView)
  {
    EventLogger.logRevSearchEntranceClick(this.fragment.activity, "从书城点击进入");
    Intent localIntent = new Intent(this.fragment.getActivity(), NewSearchActivity.class);
    // Tags the intent with its source, searchFromBookCity, under the search_from_where key.
    localIntent.putExtra("search_from_where", "searchFromBookCity");
    this.fragment.startActivity(localIntent);
  }
}
