/*
 * Lists audio tracks as numbered chapters and highlights the row at selectedIndex. getView reuses
 * a ChapterViewHolder stored in the row's tag and sets the icon, background and title color on
 * every call, so a recycled row never keeps another position's highlight. setSelectedIndex only
 * stores the index; rows change only when getView runs again, for example after
 * notifyDataSetChanged.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.NumberFormats;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public final class ChapterListAdapter extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  /**
   * Defaults to 0, so the first track is highlighted until setSelectedIndex is called.
   */
  private int selectedIndex;
  /**
   * Used without a null check by getCount, getItem and getView, so it must be non-null.
   */
  private List<Track> tracks;

  public final void setSelectedIndex(int selectedIndex)
  {
    this.selectedIndex = selectedIndex;
  }

  public ChapterListAdapter(Context context, List<Track> tracks)
  {
    this.context = context;
    this.tracks = tracks;
    // Looks up the inflater as a system service using the layout_inflater key.
    LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    this.inflater = layoutInflater;
  }

  @Override
  public final int getCount()
  {
    return this.tracks.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.tracks.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    Track track = this.tracks.get(position);
    ChapterViewHolder holder;
    if (view == null)
    {
      holder = new ChapterViewHolder();
      view = this.inflater.inflate(R.layout.audio_book_list_item_chapter, null);
      holder.indexView = ((TextView)view.findViewById(R.id.tv_chapter_index));
      holder.titleView = ((TextView)view.findViewById(R.id.tv_chapter_title));
      holder.playIcon = ((ImageView)view.findViewById(R.id.img_play_btn));
      holder.chapterLayout = ((LinearLayout)view.findViewById(R.id.ll_chapter_list));
      view.setTag(holder);
    }
    else
    {
      holder = (ChapterViewHolder)view.getTag();
    }
    // Both branches set the same three properties, so every recycled row is fully reset.
    if (this.selectedIndex == position)
    {
      holder.playIcon.setVisibility(View.VISIBLE);
      holder.chapterLayout.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
      holder.titleView.setTextColor(Color.parseColor("#F1453F"));
    }
    else
    {
      holder.playIcon.setVisibility(View.GONE);
      holder.chapterLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
      holder.titleView.setTextColor(Color.parseColor("#000000"));
    }
    // Chapter numbers are one-based, so position 4 passes 5 to padTwoDigits.
    int number = position + 1;
    holder.indexView.setText(NumberFormats.TimeFormat.padTwoDigits(number));
    holder.titleView.setText(track.getTrackTitle());
    return view;
  }

  /**
   * Declared as an inner, non-static class, so each holder also keeps a reference to its adapter.
   */
  public final class ChapterViewHolder
  {
    TextView indexView;
    TextView titleView;
    ImageView playIcon;
    LinearLayout chapterLayout;
  }
}
