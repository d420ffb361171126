/*
 * BaseListAdapter that fills each row with an MhdInfo's cover image, name, description and click
 * count, with the count followed by " 人在看".
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.MhdInfo;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

public final class MhdListAdapter extends BaseListAdapter
{
  public MhdListAdapter(LayoutInflater paramLayoutInflater)
  {
    super(paramLayoutInflater, R.layout.list_item_mhd_with_divider);
  }

  protected final void bindItem(int paramInt, Object paramObject)
  {
    MhdInfo localMhdInfo = (MhdInfo)paramObject;
    // Any exception during binding is printed, and the remaining fields of that row are not bound.
    try
    {
      findView(0, CoverView.class).setImageUrl(localMhdInfo.getCoverurl(), R.drawable.cover_default);
      setText(1, localMhdInfo.getName());
      setText(2, localMhdInfo.getDescription());
      setText(3, localMhdInfo.getClickrate() + " 人在看");
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  protected final int[] getViewIds()
  {
    return new int[] { R.id.list_item_mhd_cover, R.id.list_item_mhd_title, R.id.list_item_mhd_intro, R.id.list_item_mhd_rate };
  }
}
