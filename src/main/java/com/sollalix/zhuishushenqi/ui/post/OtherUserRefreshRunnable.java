/*
 * Runs after the refresh delay: it cancels an unfinished loadTask, then calls refreshUser on the
 * activity.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.util.UserManager;

final class OtherUserRefreshRunnable implements Runnable {

    private OtherUserRefreshListener listener;

    OtherUserRefreshRunnable(OtherUserRefreshListener listener) {
        this.listener = listener;
    }

    public final void run() {
        if (!UserManager.isTaskFinished(listener.activity.loadTask)) {
            listener.activity.loadTask.cancel(true);
        }
        listener.activity.refreshUser();
    }
}
