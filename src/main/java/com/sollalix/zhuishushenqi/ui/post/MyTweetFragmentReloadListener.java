/*
 * Click handler that passes the reload of the fragment's tweets to MyTweetFragment.reloadTweets.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class MyTweetFragmentReloadListener implements android.view.View.OnClickListener {

    private MyTweetFragment fragment;

    MyTweetFragmentReloadListener(MyTweetFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        com.sollalix.zhuishushenqi.ui.post.MyTweetFragment.reloadTweets(fragment);
    }
}
