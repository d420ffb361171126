/*
 * When run, loads the user's info and then the cached tweets into the activity, in that order.
 */
package com.sollalix.zhuishushenqi.ui.post;

final class MyTweetInitRunnable implements Runnable {

    private MyTweetActivity activity;

    MyTweetInitRunnable(MyTweetActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        com.sollalix.zhuishushenqi.ui.post.MyTweetActivity.loadUserInfo(activity);
        com.sollalix.zhuishushenqi.ui.post.MyTweetActivity.loadCachedTweets(activity);
    }
}
