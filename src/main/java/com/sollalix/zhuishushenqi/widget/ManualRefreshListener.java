package com.sollalix.zhuishushenqi.widget;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull-to-refresh library served here (2.1.1) calls its OnRefreshListener only when a pull is
 * released; the screens start a reload with setRefreshing() and expect the listener to run, as
 * later versions of the library do.
 */
public final class ManualRefreshListener implements PullToRefreshBase.OnPullEventListener<ListView> {
    private final PullToRefreshBase.OnRefreshListener<ListView> listener;

    public ManualRefreshListener(PullToRefreshBase.OnRefreshListener<ListView> listener) {
        this.listener = listener;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> view, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (state == PullToRefreshBase.State.MANUAL_REFRESHING) {
            listener.onRefresh(view);
        }
    }
}
