/*
 * Generic base for BaseAdapter lists backed by a List of items, using positions as item ids;
 * subclasses still have to supply getView.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter
{
  private List<T> items = new ArrayList();

  /**
   * Null is ignored; otherwise the given list is kept by reference, not copied, and the view is
   * refreshed.
   */
  public void setItems(List<T> paramList)
  {
    if (paramList != null)
    {
      this.items = paramList;
      notifyDataSetChanged();
    }
  }

  /**
   * Refills the current list in place, so a list passed earlier to setItems is cleared and changed
   * as well.
   */
  public void setItemsFromArray(T[] paramArrayOfT)
  {
    if (paramArrayOfT != null)
    {
      this.items.clear();
      int i = paramArrayOfT.length;
      for (int j = 0; j < i; j++)
        this.items.add(paramArrayOfT[j]);
      notifyDataSetChanged();
    }
  }

  public int getCount()
  {
    return this.items.size();
  }

  public T getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final List<T> getItems()
  {
    return this.items;
  }
}
