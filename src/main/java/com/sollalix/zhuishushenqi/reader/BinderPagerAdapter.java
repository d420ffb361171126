/*
 * Pager adapter whose item count follows the activity's pageCount and whose views come from a ring
 * of five PageBinders that are reused by position modulo 5. Each instantiation first detaches the
 * binder's view from its current pager, then sets the page type, refreshes the binder and adds the
 * view to the requesting container.
 */
package com.sollalix.zhuishushenqi.reader;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class BinderPagerAdapter extends PagerAdapter
{
  private ReaderActivity activity;

  BinderPagerAdapter(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final int getCount()
  {
    return this.activity.pageCount;
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    // Positions share binders in a ring of five, so position 7 uses slot 2 and position 5 uses
    // slot 0.
    int i = paramInt % 5;
    PageBinder localPageBinder = this.activity.pageBinders[i];
    View localView1 = localPageBinder.getView();
    // A view can have only one parent, so it is removed from whichever pager holds it before it is
    // added again.
    if ((localView1 != null) && (localView1.getParent() != null))
    {
      if (localView1.getParent().equals(this.activity.pagerWidget))
        ((PagerWidget)localView1.getParent()).removeView(localView1);
      else
        ((VerticalPagerWidget)localView1.getParent()).removeView(localView1);
    }
    // Position 0 gets page type 1 and every later position gets type 2, before refresh rebuilds
    // the view.
    int j = paramInt == 0 ? 1 : 2;
    this.activity.pageBinders[i].setPageType(j);
    this.activity.pageBinders[i].refresh();
    View localView2 = localPageBinder.getView();
    if (localView2 != null)
      paramViewGroup.addView(localView2);
    return localView2;
  }

  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
  }
}
