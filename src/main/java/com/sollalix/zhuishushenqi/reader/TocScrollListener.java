/*
 * Keeps the fragment's scrolling flag and seek bar in step with the table-of-contents list.
 * TocSeekBarListener reads the flag to ignore progress events while the list moves, and each
 * scroll pushes a progress value taken from the first visible row.
 */
package com.sollalix.zhuishushenqi.reader;

import android.widget.AbsListView;

final class TocScrollListener implements AbsListView.OnScrollListener {

    private ReaderTocFragment fragment;

    TocScrollListener(ReaderTocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 0 is AbsListView.SCROLL_STATE_IDLE, and any other state counts as scrolling.
        if (scrollState == 0) {
            fragment.scrolling = false;
        } else {
            fragment.scrolling = true;
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(fragment.sortDown) {
            // At the top (row 0 first) or the bottom (first row equals total minus visible) the
            // bar is left alone. Otherwise progress is total minus first row, e.g. 200 rows with
            // row 50 on top gives 150. Both sort branches compute the same value.
            if (firstVisibleItem == 0 || firstVisibleItem == totalItemCount - visibleItemCount) {
            } else {
                fragment.seekBar.setProgress(totalItemCount - firstVisibleItem);
            }
        }else{
            if (firstVisibleItem == 0 || firstVisibleItem == totalItemCount - visibleItemCount) {
            } else {
                fragment.seekBar.setProgress(totalItemCount - firstVisibleItem);
            }
        }
    }
}
