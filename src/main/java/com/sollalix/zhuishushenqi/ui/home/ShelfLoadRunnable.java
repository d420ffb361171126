/*
 * Ends the shelf's refresh; unlike PullRefreshDoneRunnable, it holds the fragment directly rather
 * than through a listener.
 */
package com.sollalix.zhuishushenqi.ui.home;

final class ShelfLoadRunnable implements Runnable {
    private HomeShelfFragment fragment;

    ShelfLoadRunnable(HomeShelfFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void run() {
        fragment.onRefreshComplete();
    }
}
