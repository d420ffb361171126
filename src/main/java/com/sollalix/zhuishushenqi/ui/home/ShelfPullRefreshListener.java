/*
 * Handles a pull on the shelf list. It broadcasts a shelf refresh event, reloads the shelf, flags
 * the adapter as refreshing and schedules the end of the refresh.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.adapter.HomeShelfAdapter;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent;
import com.sollalix.zhuishushenqi.event.EventBus;

final class ShelfPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Package-visible so that PullRefreshDoneRunnable can reach the fragment.
     */
    final HomeShelfFragment fragment;

    ShelfPullRefreshListener(HomeShelfFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A failure to post the event is ignored, so the shelf reload still runs.
        try {
            EventBus.getDefault().post(new BookShelfRefreshEvent());
        } catch (Exception e) {
        }
        fragment.refreshShelf();
        HomeShelfAdapter.isPullRefreshing = true;
        // The Handler binds to the calling thread's looper and ends the refresh 2000 ms later,
        // however long the reload takes.
        new Handler().postDelayed(new PullRefreshDoneRunnable(this), 2000);
    }
}
