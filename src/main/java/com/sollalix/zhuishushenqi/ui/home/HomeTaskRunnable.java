/*
 * Runnable that reloads data on the fragment held by the given community refresh listener.
 */
package com.sollalix.zhuishushenqi.ui.home;

final class HomeTaskRunnable implements Runnable {
    private CommunityRefreshListener task;

    HomeTaskRunnable(CommunityRefreshListener listener) {
        task = listener;
    }

    @Override
    public final void run() {
        task.fragment.loadData();
    }
}
