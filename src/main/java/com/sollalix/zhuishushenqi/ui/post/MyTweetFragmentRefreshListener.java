/*
 * Answers a pull-to-refresh on the fragment's list by hiding the refresh hint and running
 * MyTweetFragmentRefreshRunnable two seconds later, on a Handler of the calling thread.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MyTweetFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MyTweetFragment fragment;

    MyTweetFragmentRefreshListener(MyTweetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshHint.setVisibility(View.GONE);
        (new Handler()).postDelayed(new MyTweetFragmentRefreshRunnable(this), 2000L);
    }
}
