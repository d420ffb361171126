/*
 * Ends the shelf fragment's refresh; ShelfPullRefreshListener posts it two seconds after each
 * pull.
 */
package com.sollalix.zhuishushenqi.ui.home;

final class PullRefreshDoneRunnable implements Runnable {
    private ShelfPullRefreshListener listener;

    PullRefreshDoneRunnable(ShelfPullRefreshListener l) {
        listener = l;
    }

    @Override
    public final void run() {
        listener.fragment.onRefreshComplete();
    }
}
