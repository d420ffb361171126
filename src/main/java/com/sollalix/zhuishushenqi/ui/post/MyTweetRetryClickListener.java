/*
 * Click handler that calls MyTweetActivity.retryLoading for its activity.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class MyTweetRetryClickListener implements android.view.View.OnClickListener {

    private MyTweetActivity activity;

    MyTweetRetryClickListener(MyTweetActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        MyTweetActivity.retryLoading(activity);
    }
}
