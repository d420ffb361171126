/*
 * Refreshes the activity's tweets and then tells the pull-to-refresh layout that the refresh is
 * complete.
 */
package com.sollalix.zhuishushenqi.ui.post;

final class MyTweetPtrCompleteRunnable implements Runnable {

    private MyTweetPtrHandler listener;

    MyTweetPtrCompleteRunnable(MyTweetPtrHandler listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.activity.refreshTweets();
        listener.activity.refreshLayout.refreshComplete();
    }
}
