/*
 * Runs after the pull-to-refresh delay on the follower list. It cancels any page task still
 * running for followings or followers, then asks the activity to refresh its followers.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.util.UserManager;

final class CancelFollowerTasksRunnable implements Runnable {
    private DelayedFollowerRefreshListener refresher;

    CancelFollowerTasksRunnable(DelayedFollowerRefreshListener refresher) {
        this.refresher = refresher;
    }

    @Override
    public final void run() {
        // Each task is cancelled only while unfinished, and both checks come before the refresh
        // call, so neither load runs on into the new refresh.
        if (!UserManager.isTaskFinished(refresher.activity.loadMoreFollowingsTask)) {
            this.refresher.activity.loadMoreFollowingsTask.cancel(true);
        }
        if (!UserManager.isTaskFinished(refresher.activity.loadMoreFollowersTask)) {
            this.refresher.activity.loadMoreFollowersTask.cancel(true);
        }
        FollowerListActivity.refreshFollowers(this.refresher.activity);
    }
}
