/*
 * Loads the next page of the fragment's tweets when the list's last item comes into view, unless a
 * load-more task is still running.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MyTweetFragmentLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    private MyTweetFragment fragment;

    MyTweetFragmentLoadMoreListener(MyTweetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        if (fragment.loadMoreTask == null || fragment.loadMoreTask.getStatus() == android.os.AsyncTask.Status.FINISHED) {
            fragment.loadingFooter.setVisibility(View.VISIBLE);
            // An unfinished refreshTask is cancelled before the new page load starts.
            if (!UserManager.isTaskFinished(fragment.refreshTask)) {
                fragment.refreshTask.cancel(true);
            }
            fragment.loadMoreTask = fragment.new LoadMoreTweetsTask(com.sollalix.zhuishushenqi.ui.post.MyTweetFragment.getHostContext(fragment));
            // The page cursor is the id of the last loaded tweet. With no tweets it stays null,
            // and the task is started with a null argument.
            String s = null;
            if (fragment.tweets.size() > 0) {
                s = fragment.tweets.get(fragment.tweets.size() - 1).get_id();
            }
            fragment.loadMoreTask.start(new String[] {
                s
            });
        }
    }
}
