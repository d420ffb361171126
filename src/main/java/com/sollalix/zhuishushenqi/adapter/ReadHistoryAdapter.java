/*
 * Shows a fixed list of read-history entries given at construction. Each row shows the entry's
 * cover, book name, last chapter title and last date.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.List;

/**
 * Rows of the read history: cover, title, last chapter read and when.
 */
public final class ReadHistoryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Held by reference with no setter. A caller that changes this list must call
     * notifyDataSetChanged itself.
     */
    private final List<ReadHistoryInfo> items;

    public ReadHistoryAdapter(Context context, List<ReadHistoryInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view. The four child views are looked up again
        // on every bind.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_read_history, parent, false);
        ReadHistoryInfo info = items.get(position);
        ((CoverView) view.findViewById(R.id.read_history_cover)).setImageUrl(info.getBook_Cover_Url(), R.drawable.cover_default);
        ((TextView) view.findViewById(R.id.read_history_title)).setText(info.getBook_Name());
        ((TextView) view.findViewById(R.id.read_history_chapter)).setText(info.getLast_ChapterTitle());
        ((TextView) view.findViewById(R.id.read_history_date)).setText(info.getLast_Date());
        return view;
    }
}
