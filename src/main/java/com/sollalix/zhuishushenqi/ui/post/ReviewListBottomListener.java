/*
 * Load-more trigger for the short-review list: it reads the fragment's state and starts the next
 * page only when no page load and no refresh is running.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

final class ReviewListBottomListener implements ScrollLoadListView.OnLastItemListener {
    private BookReviewListFragment fragment;

    ReviewListBottomListener(BookReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // A task counts as idle only when null or FINISHED, so a PENDING or RUNNING load-more or
        // refresh blocks a second request. hasMore false stops all further pages.
        if (fragment.hasMore && (fragment.loadMoreTask == null || fragment.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED)
                && (fragment.refreshTask == null || fragment.refreshTask.getStatus() == AsyncTask.Status.FINISHED)) {
            fragment.loadMoreTask = fragment.new LoadMoreTask();
            // The next page is requested with the book id and the current sort key, so it uses
            // whichever sort was last chosen.
            fragment.loadMoreTask.start(new String[]{fragment.getBookId(), fragment.sort});
        }
    }
}
