/*
 * Pull-to-refresh handler for the follower list. It hides the empty-state text at once and defers
 * the real reload by two seconds through CancelFollowerTasksRunnable.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DelayedFollowerRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Package-visible so the posted runnable can reach the activity through this listener.
     */
    final FollowerListActivity activity;

    DelayedFollowerRefreshListener(FollowerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> view) {
        activity.emptyText.setVisibility(View.GONE);
        // new Handler() binds to the looper of the thread calling onRefresh, so the runnable runs
        // on that same thread 2000 ms later.
        new Handler().postDelayed(new CancelFollowerTasksRunnable(this), 2000);
    }
}
