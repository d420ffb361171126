/*
 * Lists voice options by nickname and highlights the row at selectedPosition, choosing backgrounds
 * and text colours from the "night_mode" preference. getView recycles rows through a ViewHolder
 * kept in each view's tag. The view's selected state follows the highlight.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.XunFeiVoicerBean;
import com.sollalix.zhuishushenqi.reader.ReaderResourceIds;

import java.util.HashMap;
import java.util.List;

public final class VoicerListAdapter extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  /**
   * -1 selects no row.
   */
  private int selectedPosition = -1;
  private List<XunFeiVoicerBean> voicers;

  public VoicerListAdapter(Context paramContext, List<XunFeiVoicerBean> paramList)
  {
    HashMap localHashMap = new HashMap();
    this.context = paramContext;
    this.voicers = paramList;
    this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
  }

  public final int getCount()
  {
    return this.voicers.size();
  }

  /**
   * Returns the boxed position, not the XunFeiVoicerBean at that position.
   */
  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    // A row is inflated only when no view is offered for reuse.
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      paramView = this.inflater.inflate(R.layout.voicers_list_item, null);
      localViewHolder.titleView = ((TextView)paramView.findViewById(R.id.text_list_item));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    // The selected row uses fixed hex text colours, while other rows take itemTextColor from
    // resources in both modes. Every branch sets both background and colour, so a recycled row
    // never keeps its earlier look.
    if (paramInt == this.selectedPosition)
    {
      TextView localTextView = localViewHolder.titleView;
      if (com.arcsoft.hpay100.b.c.getPreference(this.context, "night_mode", false))
      {
        localTextView.setBackgroundResource(ReaderResourceIds.itemSelectedNightBackground);
        localTextView.setTextColor(Color.parseColor("#520B0B"));
      }
      else
      {
        localTextView.setBackgroundResource(ReaderResourceIds.itemSelectedDayBackground);
        localTextView.setTextColor(Color.parseColor("#EE4745"));
      }
      paramView.setSelected(true);
    }
    else
    {
      TextView localTextView = localViewHolder.titleView;
      if (com.arcsoft.hpay100.b.c.isPreferenceOn(this.context, "night_mode"))
      {
        localTextView.setBackgroundResource(ReaderResourceIds.itemNightBackground);
        localTextView.setTextColor(this.context.getResources().getColor(ReaderResourceIds.itemTextColor));
      }
      else
      {
        localTextView.setBackgroundResource(ReaderResourceIds.itemDayBackground);
        localTextView.setTextColor(this.context.getResources().getColor(ReaderResourceIds.itemTextColor));
      }
      paramView.setSelected(false);
    }
    localViewHolder.titleView.setText(this.voicers.get(paramInt).getNickname());
    return paramView;
  }

  /**
   * This does not call notifyDataSetChanged, so the new highlight appears only after the caller
   * refreshes the list.
   */
  public final void setSelectedPosition(int paramInt)
  {
    this.selectedPosition = paramInt;
  }

  /**
   * Holds the single text view of a row, so recycled rows skip findViewById.
   */
  static final class ViewHolder
  {
    private TextView titleView;
  }
}
