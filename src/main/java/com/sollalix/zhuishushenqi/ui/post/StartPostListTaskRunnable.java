/*
 * Runs two seconds after a pull-to-refresh on the common post list. It cancels any unfinished
 * refresh task, then starts a new page task with the current category and sort mode.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.util.UserManager;

final class StartPostListTaskRunnable implements Runnable {
    private DelayedPostRefreshListener refresher;

    StartPostListTaskRunnable(DelayedPostRefreshListener refresher) {
        this.refresher = refresher;
    }

    @Override
    public final void run() {
        if (!UserManager.isTaskFinished(refresher.activity.refreshTask)) {
            this.refresher.activity.refreshTask.cancel(true);
        }
        this.refresher.activity.pageTask = this.refresher.activity.new PageTask((byte) 0);
        // category and sortMode are read when the runnable runs, so a sort chosen during the delay
        // is the one used.
        this.refresher.activity.pageTask.start(new String[]{this.refresher.activity.category, this.refresher.activity.sortMode});
    }
}
