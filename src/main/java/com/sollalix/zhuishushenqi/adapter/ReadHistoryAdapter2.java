/*
 * Shows AudioReaderHistoryRecord entries as rows with a title, a last-played line and a close
 * button. getView builds both texts with fallbacks for a missing chapter or time. It also attaches
 * a new HistoryDeleteListener that edits the package-private records list directly and then
 * notifies this adapter.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;

import java.util.List;

public final class ReadHistoryAdapter2 extends BaseAdapter
{
  private Context context;
  /**
   * Package-private so that HistoryDeleteListener can remove entries. The list passed to the
   * constructor is used directly rather than copied.
   */
  List<AudioReaderHistoryRecord> records;
  private LayoutInflater inflater;

  public ReadHistoryAdapter2(Context context, List<AudioReaderHistoryRecord> records)
  {
    this.context = context;
    this.records = records;
    LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    this.inflater = layoutInflater;
  }

  @Override
  public final int getCount()
  {
    return this.records.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.records.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    HistoryViewHolder holder;
    if (view == null)
    {
      holder = new HistoryViewHolder();
      view = this.inflater.inflate(R.layout.audio_reader_history_item, null);
      holder.titleView = ((TextView)view.findViewById(R.id.tv_history_item_title));
      holder.dateView = ((TextView)view.findViewById(R.id.tv_history_item_date));
      holder.closeButton = ((ImageView)view.findViewById(R.id.img_history_item_close));
      view.setTag(holder);
    }
    else
    {
      holder = (HistoryViewHolder)view.getTag();
    }
    AudioReaderHistoryRecord record = this.records.get(position);
    // The title is the book name, a colon and two spaces, then the chapter name, or a fixed
    // first-chapter label when the chapter name is null.
    holder.titleView.setText(new StringBuilder().append(record.getBookName()).append(":  ")
        .append(record.getChapterName() == null ? "第一章" : record.getChapterName()).toString());
    // A null last time falls back to 00:00 after the fixed prefix.
    holder.dateView.setText(new StringBuilder("上次播放至:")
        .append(record.getLastTime() == null ? "00:00" : record.getLastTime()).toString());
    // Each bind sets a new listener holding the current record and position, which replaces the
    // listener left from the row's previous use.
    holder.closeButton.setOnClickListener(new HistoryDeleteListener(this, record, position));
    return view;
  }

  public final class HistoryViewHolder
  {
    TextView titleView;
    TextView dateView;
    ImageView closeButton;
  }
}
