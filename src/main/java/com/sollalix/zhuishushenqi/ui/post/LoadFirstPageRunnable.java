/*
 * Runnable that loads a girl topic's first page by calling loadPage with true, so the load can be
 * posted or deferred.
 */
package com.sollalix.zhuishushenqi.ui.post;

final class LoadFirstPageRunnable implements Runnable {
    private GirlTopicActivity activity;

    LoadFirstPageRunnable(GirlTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GirlTopicActivity.loadPage(activity, true);
    }
}
