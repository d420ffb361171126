/*
 * Pages tweets into the activity as the list scrolls. onScroll records how much of the list is
 * shown, and onScrollStateChanged uses those values to start a load-more task.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.AbsListView;

import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MyTweetScrollListener implements android.widget.AbsListView.OnScrollListener {

    private MyTweetActivity activity;

    MyTweetScrollListener(MyTweetActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll state 0 is the idle state, and loading also needs hasMore and no unfinished load-more
     * task. The cursor is the last tweet's id, or null when there are no tweets.
     */
    public final void onScrollStateChanged(AbsListView view, int i) {
        // Load the next page once the list has come to rest at its last item
        if (activity.tweetTotal == activity.pageNum && i == 0 && (activity.loadMoreTask == null || activity.loadMoreTask.getStatus() == android.os.AsyncTask.Status.FINISHED) && activity.hasMore) {
            activity.loadingFooter.setVisibility(View.VISIBLE);
            if (!UserManager.isTaskFinished(activity.refreshTask)) {
                activity.refreshTask.cancel(true);
            }
            activity.loadMoreTask = activity.new LoadMoreTweetsTask(activity);
            String sceneId = null;
            if (activity.tweets.size() > 0) {
                sceneId = activity.tweets.get(activity.tweets.size() - 1).get_id();
            }
            activity.loadMoreTask.start(new String[] {
                sceneId
            });
        }
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // pageNum is one past the last visible row. With the first row at 10 and 5 rows visible it
        // is 15, which equals a total of 15 once the last row is shown.
        activity.pageNum = firstVisibleItem + visibleItemCount;
        activity.tweetTotal = totalItemCount;
    }
}
