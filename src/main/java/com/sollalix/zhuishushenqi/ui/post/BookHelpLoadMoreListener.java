/*
 * Starts the next page of BookHelpListActivity when the list's last item is reached. It does so
 * only while hasMore holds and no page task is pending or running, so repeated scroll events
 * cannot start overlapping loads.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

final class BookHelpLoadMoreListener implements ScrollLoadListView.OnLastItemListener {
    private BookHelpListActivity activity;

    BookHelpLoadMoreListener(BookHelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        if (activity.hasMore && (activity.pageTask == null || activity.pageTask.getStatus() == AsyncTask.Status.FINISHED)) {
            activity.loadPage(false);
        }
    }
}
