/*
 * Requests the next page of a girl topic when the scrolling list reaches its last item, but only
 * when no loading task is running.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

final class GirlTopicLoadMoreListener implements ScrollLoadListView.OnLastItemListener {
    private GirlTopicActivity activity;

    GirlTopicLoadMoreListener(GirlTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        if (activity.loadingTask == null || activity.loadingTask.getStatus() == AsyncTask.Status.FINISHED) {
            // Passes false, as the retry click does, while LoadFirstPageRunnable passes true.
            GirlTopicActivity.loadPage(activity, false);
        }
    }
}
