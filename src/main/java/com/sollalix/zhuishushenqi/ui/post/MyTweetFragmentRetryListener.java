/*
 * Click handler that calls MyTweetFragment.retryLoading for the fragment it was created with.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class MyTweetFragmentRetryListener implements android.view.View.OnClickListener {

    private MyTweetFragment fragment;

    MyTweetFragmentRetryListener(MyTweetFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        com.sollalix.zhuishushenqi.ui.post.MyTweetFragment.retryLoading(fragment);
    }
}
