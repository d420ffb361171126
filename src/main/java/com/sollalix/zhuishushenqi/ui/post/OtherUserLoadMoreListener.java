/*
 * Loads the next page of the other user's tweets when the last list item becomes visible, unless
 * loadTask is still running.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.util.UserManager;

final class OtherUserLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    private OtherUserActivity activity;

    OtherUserLoadMoreListener(OtherUserActivity otherUserActivity) {
        this.activity = otherUserActivity;
    }

    @Override
    public final void onLastItemVisible() {
        if (activity.loadTask == null || activity.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED) {
            activity.loadingFooter.setVisibility(View.VISIBLE);
            // The task returned by getLoadTask is cancelled if it has not finished, and only then
            // is loadTask replaced.
            if (!UserManager.isTaskFinished(com.sollalix.zhuishushenqi.ui.post.OtherUserActivity.getLoadTask(activity))) {
                com.sollalix.zhuishushenqi.ui.post.OtherUserActivity.getLoadTask(activity).cancel(true);
            }
            activity.loadTask = activity.new OtherUserLoadTask(activity);
            // The task gets the user id and a cursor. The cursor is the last tweet's id, or an
            // empty string when no tweets are loaded yet.
            String s = "";
            if (activity.tweets.size() > 0) {
                s = activity.tweets.get(activity.tweets.size() - 1).get_id();
            }
            activity.loadTask.start(new String[] {
                activity.userId, s
            });
        }
    }
}
