/*
 * Responds to a pull-to-refresh on an AbsUGCListFragment by hiding its loading view and scheduling
 * a reload.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AbsUGCRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AbsUGCListFragment fragment;

    AbsUGCRefreshListener(AbsUGCListFragment param) {
        this.fragment = param;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        this.fragment.loadingView.setVisibility(View.GONE);
        // Posting on contentView waits 2000 ms before DelayedLoadRunnable replaces the fragment's
        // load task.
        this.fragment.contentView.postDelayed(new DelayedLoadRunnable(this), 2000L);
    }
}
