/*
 * Opens the book-city category page from the fragment's activity when the view is clicked. An
 * inside-link intent is tried first. If building it throws, a web-view intent for the fallback
 * category URL is used instead.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;

final class BookCityCategoryClickListener
  implements View.OnClickListener
{
  private BookCityFragmentOld fragment;

  BookCityCategoryClickListener(BookCityFragmentOld paramBookCityFragmentOld)
  {
    this.fragment = paramBookCityFragmentOld;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent;
    try
    {
      localIntent = new InsideLinkIntent(this.fragment.activity, "分类:" + AppConstants.categoryUrl);
    }
    catch (Exception localException)
    {
      // Any exception from the first constructor lands here, so startActivity below always
      // receives an intent.
      localIntent = H5BaseWebViewActivity.createIntent(this.fragment.activity, "分类", AppConstants.categoryFallbackUrl);
    }
    this.fragment.activity.startActivity(localIntent);
  }
}
