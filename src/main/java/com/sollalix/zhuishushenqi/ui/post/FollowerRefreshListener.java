/*
 * Loads the next page of a user's followings or followers when the last list row becomes visible.
 * It shows the loading footer and derives the page number from how many followers are already
 * held. It then starts a page task of the kind that matches the activity's type, but only when no
 * task of that kind is still running.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.UserManager;

final class FollowerRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private FollowerListActivity activity;

    FollowerRefreshListener(FollowerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastItemVisible() {
        activity.loadingFooter.setVisibility(View.VISIBLE);
        // The page is one past the number of full pages held. With pageSize 20, 40 items give
        // 40/20+1 = 3, and 45 items give 45/20+1 = 3 as well.
        activity.page = (activity.followers.size() / activity.pageSize) + 1;
        // Any type other than TYPE_FOLLOWINGS falls through to the followers branch below.
        if (activity.type.equals("TYPE_FOLLOWINGS")) {
            // A new task starts only when none exists or the last one has finished; otherwise the
            // event is ignored and the footer stays shown.
            if (activity.loadMoreFollowingsTask == null || activity.loadMoreFollowingsTask.getStatus() == AsyncTask.Status.FINISHED) {
                if (!UserManager.isTaskFinished(activity.loadMoreFollowingsTask)) {
                    activity.loadMoreFollowingsTask.cancel(true);
                }
                activity.loadMoreFollowingsTask = activity.new FollowingsPageTask((byte) 0);
                // The arguments are the user id, the page number as text and the page size text,
                // in that order.
                activity.loadMoreFollowingsTask.start(new String[]{activity.userId, activity.page + "", activity.pageSizeText});
                return;
            }
            return;
        }
        if (activity.loadMoreFollowersTask == null || activity.loadMoreFollowersTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (!UserManager.isTaskFinished(activity.loadMoreFollowersTask)) {
                activity.loadMoreFollowersTask.cancel(true);
            }
            activity.loadMoreFollowersTask = activity.new FollowersPageTask((byte) 0);
            activity.loadMoreFollowersTask.start(new String[]{activity.userId, activity.page + "", activity.pageSizeText});
        }
    }
}
