/*
 * Sets up the fragment's tweet list and then loads tweets into it; the list is prepared before
 * loading starts.
 */
package com.sollalix.zhuishushenqi.ui.post;

final class MyTweetFragmentInitRunnable implements Runnable {

    private MyTweetFragment fragment;

    MyTweetFragmentInitRunnable(MyTweetFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        com.sollalix.zhuishushenqi.ui.post.MyTweetFragment.setupTweetList(fragment);
        com.sollalix.zhuishushenqi.ui.post.MyTweetFragment.loadTweets(fragment);
    }
}
