/*
 * Lists the chapter links of the book held by the application's Reader, highlights the current
 * chapter and scrolls to it. onCreateView takes the callbacks and the current page from a
 * ReaderActivity host, reads the saved sort flag, and gives the adapter either the book-order list
 * or a reversed copy. The item, scroll, seek-bar and sort listeners all receive the fragment
 * itself, and reverseIndex maps positions between the two orders. Without a Reader the list stays
 * empty; with any other host the callbacks stay null.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.ChapterLink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The reader's table of contents; a tap jumps to the chapter. The sort order is kept in the
 * preference IsTocSortDown.
 */
public class ReaderTocFragment extends Fragment
{
    public interface OnChapterSelectListener
    {
        void onChapterSelected(int index);
    }

    public interface OnTocCloseListener
    {
        void onClose();
    }

    static final class TocAdapter extends BaseAdapter
    {
        /**
         * Starts empty, so getCount is 0 before setChapters.
         */
        private List<ChapterLink> chapters = new ArrayList<ChapterLink>();
        /**
         * Index of the chapter being read, or -1 for none. getView marks the row whose order minus
         * 1 equals it, so orders must start at 1 and follow the indexes without gaps.
         */
        private int currentIndex = -1;
        private boolean reversed;

        final void setChapters(List<ChapterLink> chapters)
        {
            this.chapters = chapters;
        }

        public int getCount()
        {
            return chapters.size();
        }

        public Object getItem(int position)
        {
            return chapters.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView view = (TextView) convertView;
            // Rows are recycled, so a reused TextView gets its text and its selected state set
            // again.
            if (view == null)
                view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_toc_item, parent, false);
            ChapterLink link = chapters.get(position);
            view.setText(link.isVip() ? link.getTitle() + "  [VIP]" : link.getTitle());
            // For example, currentIndex 4 selects the link with order 5.
            view.setSelected(link.getOrder() - 1 == currentIndex);
            return view;
        }
    }

    boolean sortDown;
    boolean scrolling;
    SeekBar seekBar;
    ListView listView;
    ImageView sortIcon;
    TocAdapter adapter;
    ChapterPage currentChapter;
    OnChapterSelectListener tocCallback;
    OnTocCloseListener closeListener;
    /**
     * All links in book order; the adapter may hold a reversed copy, so list positions go through
     * reverseIndex while sortDown is set.
     */
    private List<ChapterLink> chapters = new ArrayList<ChapterLink>();

    /**
     * Maps a position between book order and reversed order and is its own inverse: with 10
     * chapters, 2 maps to 7 and 7 maps back to 2.
     */
    static int reverseIndex(ReaderTocFragment fragment, int position)
    {
        return fragment.chapters.size() - 1 - position;
    }

    final List<ChapterLink> getChapters()
    {
        return chapters;
    }

    /**
     * Returns a new reversed copy, so the book-order list keeps its order.
     */
    final List<ChapterLink> getReversedChapters()
    {
        List<ChapterLink> reversed = new ArrayList<ChapterLink>(chapters);
        Collections.reverse(reversed);
        return reversed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.reader_toc, container, false);
        listView = (ListView) view.findViewById(R.id.reader_toc_list);
        seekBar = (SeekBar) view.findViewById(R.id.reader_toc_seekbar);
        sortIcon = (ImageView) view.findViewById(R.id.reader_toc_sort);
        Reader reader = MyApplication.getInstance().getReader();
        if (reader != null && reader.getChapterLinks() != null)
            chapters = Arrays.asList(reader.getChapterLinks());
        if (getActivity() instanceof ReaderActivity)
        {
            ReaderActivity activity = (ReaderActivity) getActivity();
            tocCallback = activity.createTocCallback();
            closeListener = activity.createTocCloseListener();
            currentChapter = activity.getCurrentPage();
        }
        sortDown = com.arcsoft.hpay100.b.c.getPreference(getActivity(), "IsTocSortDown", false);
        adapter = new TocAdapter();
        // Set before the adapter is attached, so the first draw already highlights the current
        // chapter.
        adapter.currentIndex = currentChapter != null ? currentChapter.getChapterIndex() : -1;
        adapter.setChapters(sortDown ? getReversedChapters() : getChapters());
        sortIcon.setImageResource(sortDown ? R.drawable.toc_sort_down : R.drawable.toc_sort_up);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TocItemClickListener(this));
        listView.setOnScrollListener(new TocScrollListener(this));
        // The seek bar runs from 0 to the chapter count, one step per chapter.
        seekBar.setMax(chapters.size());
        seekBar.setOnSeekBarChangeListener(new TocSeekBarListener(this));
        sortIcon.setOnClickListener(new TocSortClickListener(this));
        view.findViewById(R.id.reader_toc_close).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (closeListener != null)
                    closeListener.onClose();
            }
        });
        if (currentChapter != null)
        {
            int index = currentChapter.getChapterIndex();
            // Places the current chapter about four rows below the top, clamped at 0. In reversed
            // order the index is mapped first: with 10 chapters and index 1, position 8 gives
            // selection 4.
            listView.setSelection(Math.max((sortDown ? reverseIndex(this, index) : index) - 4, 0));
        }
        return view;
    }
}
