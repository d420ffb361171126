/*
 * Runs the delayed half of a pull-to-refresh. It cancels the fragment's load task if that task is
 * still running, then calls loadData.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.util.UserManager;

final class BookHelpRefreshRunnable implements Runnable {
    private BookHelpRefreshListener listener;

    BookHelpRefreshRunnable(BookHelpRefreshListener listener2) {
        this.listener = listener2;
    }

    @Override
    public final void run() {
        if (!UserManager.isTaskFinished(this.listener.fragment.loadTask)) {
            this.listener.fragment.loadTask.cancel(true);
        }
        this.listener.fragment.loadData();
    }
}
