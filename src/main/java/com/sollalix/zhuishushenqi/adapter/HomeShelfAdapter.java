/*
 * Drives the rows of the home shelf list. Each row's cover, title and description come from a
 * different source depending on the entry's type, and a pin mark and an edit-mode check box are
 * added on top. A selection set is kept next to the list. Swapping the list keeps only the
 * selections still present, and switching edit mode clears them all. Every mutator ends with
 * notifyDataSetChanged, so the list redraws from the current list, selection and editing flag
 * together.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.util.f.BookShelfManager;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the shelf: cover, title and update line, a mark on books with unread updates, and a
 * check box while batch editing.
 */
public class HomeShelfAdapter extends BaseAdapter {
    // Set by a pull on the shelf until the update check it started has finished.
    public static boolean isPullRefreshing = false;

    private LayoutInflater inflater;
    private List<BookShelf> bookShelfList = new ArrayList<>();
    /**
     * Entries are matched by BookShelf equals/hashCode. getSelected hands out a copy, so callers
     * cannot change this set through it.
     */
    private Set<BookShelf> selected = new HashSet<>();
    /**
     * getView shows the check boxes only while this is true.
     */
    private boolean editing;

    public HomeShelfAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public List<BookShelf> getBookShelfList() {
        // Returns the live list, not a copy; changes made through it show only after the next
        // notifyDataSetChanged.
        return bookShelfList;
    }

    public void setBookShelfList(List<BookShelf> list) {
        bookShelfList = list;
        // Drops selections that are not in the new list, so a removed book cannot stay selected.
        // For example, a selection {A, B} with a new list [B, C] leaves {B}.
        selected.retainAll(list);
        notifyDataSetChanged();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Entering or leaving edit mode always starts from an empty selection.
        selected.clear();
        notifyDataSetChanged();
    }

    public void toggleSelected(BookShelf shelf) {
        // remove returns false when the entry was not selected, and then it is added instead. A
        // second tap on the same row therefore unselects it.
        if (!selected.remove(shelf)) {
            selected.add(shelf);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Entries that are already selected stay counted once, because this is a set.
        selected.addAll(bookShelfList);
        notifyDataSetChanged();
    }

    public List<BookShelf> getSelected() {
        return new ArrayList<>(selected);
    }

    @Override
    public int getCount() {
        return bookShelfList.size();
    }

    @Override
    public BookShelf getItem(int position) {
        return bookShelfList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only for a freshly inflated row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_home_shelf, parent, false);
            holder = new ViewHolder();
            holder.cover = (CoverView) convertView.findViewById(R.id.shelf_item_cover);
            holder.title = (TextView) convertView.findViewById(R.id.shelf_item_title);
            holder.desc = (TextView) convertView.findViewById(R.id.shelf_item_desc);
            holder.updated = convertView.findViewById(R.id.shelf_item_updated);
            holder.top = convertView.findViewById(R.id.shelf_item_top);
            holder.check = (CheckBox) convertView.findViewById(R.id.shelf_item_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookShelf shelf = getItem(position);
        // Audio entries take their cover, title and chapter from the listening history found by
        // the album's book id. With no history the row shows the default cover and blank text.
        if (shelf.getType() == BookShelfManager.TYPE_AUDIO) {
            AudioReaderHistoryRecord history = AudioReaderHistoryRecord.findHistory(shelf.getAlbum().getBookId());
            holder.cover.setImageUrl(history == null ? null : history.getImgUrl(), R.drawable.cover_default);
            holder.title.setText(history == null ? "" : history.getBookName());
            holder.desc.setText(history == null ? "" : history.getChapterName());
            holder.updated.setVisibility(View.GONE);
        } else if (shelf.getType() == BookShelfManager.TYPE_TXT) {
            holder.cover.setImageUrl(null, R.drawable.cover_default);
            holder.title.setText(shelf.getTxtFile().getName());
            holder.desc.setText("");
            holder.updated.setVisibility(View.GONE);
        } else {
            // Any other type is treated as an online book with a read record. The update mark
            // shows only when that record reports unread content.
            BookReadRecord record = shelf.getBookRecord();
            holder.cover.setImageUrl(record.getFullCover(), R.drawable.cover_default);
            holder.title.setText(record.getTitle());
            holder.desc.setText(record.buildDesc());
            holder.updated.setVisibility(record.isUnread() ? View.VISIBLE : View.GONE);
        }
        // Pin, check box and checked state are set on every bind, because a recycled row still
        // carries the previous entry's state.
        holder.top.setVisibility(shelf.isTop() ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(editing ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selected.contains(shelf));
        return convertView;
    }

    static final class ViewHolder {
        CoverView cover;
        TextView title;
        TextView desc;
        View updated;
        View top;
        CheckBox check;
    }
}
