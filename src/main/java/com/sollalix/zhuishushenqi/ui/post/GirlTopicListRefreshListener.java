/*
 * Answers a pull-to-refresh on the topic list by hiding the empty view and running
 * GirlTopicListRefreshTask two seconds later, on a Handler bound to the calling thread's looper.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class GirlTopicListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final GirlTopicListActivity activity;

    GirlTopicListRefreshListener(GirlTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.emptyView.setVisibility(View.GONE);
        (new Handler()).postDelayed(new GirlTopicListRefreshTask(this), 2000L);
    }
}
