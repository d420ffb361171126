/*
 * Pager adapter with a fixed count of three, whose views come from the first three slots of the
 * activity's binder ring. Each instantiation moves a binder's view from whichever pager holds it
 * into the requesting container, without rebinding or refreshing it.
 */
package com.sollalix.zhuishushenqi.reader;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class SimplePagerAdapter extends PagerAdapter
{
  private ReaderActivity activity;

  SimplePagerAdapter(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final int getCount()
  {
    return 3;
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    int i = paramInt % 5;
    View localView1 = this.activity.pageBinders[i].getView();
    if ((localView1 != null) && (localView1.getParent() != null))
    {
      // Any parent other than pagerWidget is cast to VerticalPagerWidget, so the view is expected
      // to sit only in one of those two pagers.
      if (localView1.getParent().equals(this.activity.pagerWidget))
        ((PagerWidget)localView1.getParent()).removeView(localView1);
      else
        ((VerticalPagerWidget)localView1.getParent()).removeView(localView1);
    }
    if (localView1 != null)
      paramViewGroup.addView(localView1);
    return localView1;
  }

  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
  }
}
