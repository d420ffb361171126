/*
 * Runs after the refresh delay. It cancels an unfinished refreshTask, then replaces loadTask with
 * a new load task and starts it with the activity's current filterType and sortType, in that
 * order.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.util.UserManager;

final class GirlTopicListRefreshTask implements Runnable {

    private GirlTopicListRefreshListener listener;

    GirlTopicListRefreshTask(GirlTopicListRefreshListener listener) {
        this.listener = listener;
    }

    public final void run() {
        if (!UserManager.isTaskFinished(listener.activity.refreshTask)) {
            listener.activity.refreshTask.cancel(true);
        }
        listener.activity.loadTask = listener.activity.new GirlTopicLoadTask((byte) 0);
        listener.activity.loadTask.start(new String[]{
                listener.activity.filterType, listener.activity.sortType
        });
    }
}
