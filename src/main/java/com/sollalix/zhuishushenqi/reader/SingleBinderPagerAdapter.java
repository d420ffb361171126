/*
 * Pager adapter with exactly one item, shown by the view of pageBinders[0]. Unlike the other
 * adapters shown, it removes the view in destroyItem.
 */
package com.sollalix.zhuishushenqi.reader;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class SingleBinderPagerAdapter extends PagerAdapter
{
  private ReaderActivity activity;

  SingleBinderPagerAdapter(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final int getCount()
  {
    return 1;
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    PageBinder localPageBinder = this.activity.pageBinders[paramInt];
    // addView fails if the view still has a parent, which is why destroyItem removes it when the
    // item goes away.
    paramViewGroup.addView(localPageBinder.getView());
    return localPageBinder.getView();
  }

  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView((View)paramObject);
  }
}
