/*
 * Toggles the table of contents between forward and reversed order. It reloads the adapter with
 * the matching chapter list, swaps the sort icon and logs the choice. It then flips and passes on
 * sortDown, and finally scrolls the list and seek bar to the current chapter.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class TocSortClickListener implements View.OnClickListener {

    private ReaderTocFragment fragment;

    TocSortClickListener(ReaderTocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.logRevCatelogRelevantEvent(fragment.getActivity(), "正序,倒序点击次数");
        // sortDown still holds the state from before this click, so true here means the list was
        // reversed and now goes back to getChapters order.
        if(fragment.sortDown) {
            fragment.adapter.setChapters(fragment.getChapters());
            fragment.adapter.notifyDataSetChanged();
            fragment.sortIcon.setImageResource(R.drawable.toc_sort_up);
            EventLogger.logReaderRecord(fragment.getActivity(), "目录正序");
        }else{
            fragment.adapter.setChapters(fragment.getReversedChapters());
            fragment.adapter.notifyDataSetChanged();
            fragment.sortIcon.setImageResource(R.drawable.toc_sort_down);
            EventLogger.logReaderRecord(fragment.getActivity(), "目录倒序");
        }
        // Flipped only after the adapter is reloaded, so the positioning below reads the new
        // value.
        fragment.sortDown = !fragment.sortDown;
        // The new value is passed under the key IsTocSortDown.
        com.arcsoft.hpay100.b.c.putPreference(fragment.getActivity(), "IsTocSortDown", fragment.sortDown);

        if (null != fragment.currentChapter) {
            int currentChapterIndex = fragment.currentChapter.getChapterIndex();
            // An index of -1 just selects the first row.
            if(currentChapterIndex == -1) {
                fragment.listView.setSelection(0);
            }else {
                if(fragment.sortDown) {
                    // The list lands 4 rows above the chapter, clamped at 0, e.g. index 10 in
                    // forward order selects row 6. In reversed order the row comes from
                    // reverseIndex and the seek bar takes the raw index, the mirror of the forward
                    // case.
                    fragment.listView.setSelection(Math.max(ReaderTocFragment.reverseIndex(fragment, currentChapterIndex) - 4, 0));
                    fragment.seekBar.setProgress(Math.max(currentChapterIndex, 0));
                }else{
                    fragment.listView.setSelection(Math.max(currentChapterIndex - 4, 0));
                    fragment.seekBar.setProgress(Math.max(ReaderTocFragment.reverseIndex(fragment, currentChapterIndex), 0));
                }
            }
        }
    }
}
