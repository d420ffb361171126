/*
 * Shows a ranking list of up to two sections, male then female, in one adapter. Each section
 * present has a label row, one row per main-list summary, and one collapse row for the sub list
 * when that list is non-empty. updateRankData computes each section's row count. getItemViewType,
 * getSummary and getView then map a flat position to a section and a row. Female positions are
 * offset by maleCount, so updateRankData must run before the list queries the adapter.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookRankRoot;
import com.sollalix.zhuishushenqi.model.BookRankSummary;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.widget.RankCollapseItem;

import java.util.List;

public final class BookRankAdapter extends ItemListAdapter {
    /**
     * Row count of the female section (label, main items and an optional collapse row), or 0 when
     * the root has no female entries.
     */
    private int femaleCount;
    private List<BookRankSummary> femaleMainList;
    private List<BookRankSummary> femaleSubList;
    private LayoutInflater inflater;
    private int maleCount;
    private List<BookRankSummary> maleMainList;
    private List<BookRankSummary> maleSubList;

    static class ViewHolder {
        @InjectView(R.id.list_item_book_rank_cover)
        SmartImageView cover;
        @InjectView(R.id.list_item_book_rank_title)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public final Object getItem(int position) {
        return getSummary(position);
    }

    public BookRankAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public final int getCount() {
        return this.maleCount + this.femaleCount;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes back a convertView of the same type because getViewTypeCount and
        // getItemViewType are overridden, so each case can cast a recycled view to its own layout.
        int type = getItemViewType(position);
        View v = convertView;
        switch (type) {
            case 0:
                if (convertView == null) {
                    v = this.inflater.inflate(R.layout.list_item_book_rank_label, parent, false);
                }
                ((TextView) v).setText(isMale(position) ? "男生" : "女生");
                break;
            case 1:
                if (convertView == null) {
                    v = this.inflater.inflate(R.layout.list_item_book_rank, parent, false);
                    v.setTag(new ViewHolder(v));
                }
                BookRankSummary summary = getSummary(position);
                ViewHolder holder = (ViewHolder) v.getTag();
                holder.cover.setImageUrl(summary.getFullCover(), R.drawable.cover_default);
                holder.title.setText(summary.getTitle());
                // A new listener is attached on each bind, so it carries this row's summary and
                // position, not those of the row the view was recycled from.
                v.setOnClickListener(new BookRankClickListener(this, summary, position));
                break;
            case 2:
                if (convertView == null) {
                    v = this.inflater.inflate(R.layout.layout_rank_collapse_item, parent, false);
                }
                RankCollapseItem collapseView = (RankCollapseItem) v;
                if (isMale(position)) {
                    collapseView.bindData(this.maleSubList, position, isMale(position));
                    break;
                } else {
                    collapseView.bindData(this.femaleSubList, position, isMale(position));
                    break;
                }
        }
        return v;
    }

    /**
     * For an item row, returns the main-list entry at its index within its section. For example,
     * with three male main items and a collapse row (maleCount 5), position 2 gives
     * maleMainList.get(1) and position 6 gives femaleMainList.get(0).
     */
    private BookRankSummary getSummary(int position) {
        if (isMale(position) && position - 1 < this.maleMainList.size()) {
            return this.maleMainList.get(position - 1);
        }
        int femalePosition = position - this.maleCount;
        if (femalePosition - 1 < this.femaleMainList.size()) {
            return this.femaleMainList.get(femalePosition - 1);
        }
        return null;
    }

    @Override
    public final int getItemViewType(int position) {
        // Example with maleCount 5 and two female main items: 0 is a label, 1-3 are items, 4 is
        // the collapse row, 5 is a label, 6-7 are items, and 8 is a collapse row if the female sub
        // list is non-empty.
        if (isMale(position)) {
            if (position == 0) {
                return 0;
            }
            if (position < this.maleMainList.size() + 1) {
                return 1;
            }
            return 2;
        }
        int femalePosition = position - this.maleCount;
        if (femalePosition == 0) {
            return 0;
        }
        if (femalePosition < this.femaleMainList.size() + 1) {
            return 1;
        }
        return 2;
    }

    final boolean isMale(int position) {
        return position < this.maleCount;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    public final void updateRankData(BookRankRoot root) {
        boolean hasMaleCategory;
        boolean hasFemaleCategory;
        int i = 1;
        // A section is shown only when root.getMale() is non-empty, but its main and sub lists are
        // stored either way.
        if (root.getMale().size() > 0) {
            hasMaleCategory = true;
        } else {
            hasMaleCategory = false;
        }
        this.maleMainList = root.getMainMaleList();
        this.maleSubList = root.getSubMaleList();
        if (hasMaleCategory) {
            // The count is the label, plus the main items, plus one collapse row if sub items
            // exist; for example, 3 main and 2 sub give 5.
            this.maleCount = (this.maleSubList.size() > 0 ? 1 : 0) + (this.maleMainList.size() + 1);
        } else {
            this.maleCount = 0;
        }
        if (root.getFemale().size() > 0) {
            hasFemaleCategory = true;
        } else {
            hasFemaleCategory = false;
        }
        this.femaleMainList = root.getMainFemaleList();
        this.femaleSubList = root.getSubFemaleList();
        if (hasFemaleCategory) {
            int i2 = this.femaleMainList.size() + 1;
            // i starts at 1 and stands for the female collapse row; it drops to 0 when the female
            // sub list is empty.
            if (this.femaleSubList.size() <= 0) {
                i = 0;
            }
            this.femaleCount = i2 + i;
        } else {
            this.femaleCount = 0;
        }
        // Runs after both sections are rebuilt, so the list re-reads counts and rows from the new
        // data.
        notifyDataSetInvalidated();
    }
}
