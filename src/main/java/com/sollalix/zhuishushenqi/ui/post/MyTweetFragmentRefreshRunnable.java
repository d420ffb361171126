/*
 * Runs after the refresh delay: it cancels a load-more task that has not finished, then calls
 * refreshData on the fragment.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.util.UserManager;

final class MyTweetFragmentRefreshRunnable implements Runnable {

    private MyTweetFragmentRefreshListener listener;

    MyTweetFragmentRefreshRunnable(MyTweetFragmentRefreshListener listener) {
        this.listener = listener;
    }

    public final void run() {
        if (!UserManager.isTaskFinished(listener.fragment.loadMoreTask)) {
            listener.fragment.loadMoreTask.cancel(true);
        }
        listener.fragment.refreshData();
    }
}
