/*
 * Click handler that reloads the tweets through MyTweetActivity.reloadTweets.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class MyTweetRefreshClickListener implements android.view.View.OnClickListener {

    private MyTweetActivity activity;

    MyTweetRefreshClickListener(MyTweetActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        MyTweetActivity.reloadTweets(activity);
    }
}
