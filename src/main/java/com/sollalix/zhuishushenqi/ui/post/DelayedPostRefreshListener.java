/*
 * Pull-to-refresh handler for the common post list. It hides the separate progress view and, two
 * seconds later, runs StartPostListTaskRunnable to start a fresh page task.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DelayedPostRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Exposed so the runnable can read category, sortMode and the task fields through this
     * listener.
     */
    final CommonPostListActivity activity;

    DelayedPostRefreshListener(CommonPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> view) {
        activity.refreshProgress.setVisibility(View.GONE);
        // The runnable holds this listener rather than the activity and reaches the activity
        // through the field above.
        new Handler().postDelayed(new StartPostListTaskRunnable(this), 2000);
    }
}
