/*
 * Answers a pull-to-refresh on the user's list by hiding the refresh hint and running
 * OtherUserRefreshRunnable two seconds later, on a Handler of the calling thread.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class OtherUserRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final OtherUserActivity activity;

    OtherUserRefreshListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshHint.setVisibility(View.GONE);
        (new Handler()).postDelayed(new OtherUserRefreshRunnable(this), 2000L);
    }
}
