/*
 * Runs after the refresh delay and swaps the fragment's load task for a fresh one.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.os.AsyncTask;

final class DelayedLoadRunnable implements Runnable {
    private AbsUGCRefreshListener listener;

    DelayedLoadRunnable(AbsUGCRefreshListener param) {
        this.listener = param;
    }

    @Override
    public final void run() {
        // A task that is still running and not already cancelled is cancelled with interruption,
        // so the old load is stopped before the new one starts.
        if ((this.listener.fragment.loadTask != null) && (this.listener.fragment.loadTask.getStatus() != AsyncTask.Status.FINISHED) && (!this.listener.fragment.loadTask.isCancelled())) {
            this.listener.fragment.loadTask.cancel(true);
        }
        this.listener.fragment.loadTask = this.listener.fragment.new LoadTask((byte) 0);
        this.listener.fragment.loadTask.start(new String[0]);
    }
}
