/*
 * When the last row of the girl-topic list becomes visible, starts a RefreshTask with the current
 * filter and sort keys and shows the loading view. Nothing happens while an earlier refresh task
 * is still running.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.UserManager;

final class GirlTopicRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private GirlTopicListActivity activity;

    GirlTopicRefreshListener(GirlTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastItemVisible() {
        if (activity.refreshTask == null || activity.refreshTask.getStatus() == AsyncTask.Status.FINISHED) {
            activity.loadingView.setVisibility(View.VISIBLE);
            // Any unfinished loadTask is cancelled before the new task starts, so the two never
            // run together from this path.
            if (!UserManager.isTaskFinished(activity.loadTask)) {
                activity.loadTask.cancel(true);
            }
            activity.refreshTask = activity.new RefreshTask((byte) 0);
            // Arguments are the filter type, then the sort type, for example "created" after the
            // creation sort is chosen.
            activity.refreshTask.start(new String[]{activity.filterType, activity.sortType});
        }
    }
}
