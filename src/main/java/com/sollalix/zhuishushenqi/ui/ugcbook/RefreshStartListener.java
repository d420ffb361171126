/*
 * Starts a RefreshTask on the main UGC list when its last row becomes visible.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshStartListener
        implements PullToRefreshBase.OnLastItemVisibleListener {
    private UGCMainListFragment fragment;

    RefreshStartListener(UGCMainListFragment param) {
        this.fragment = param;
    }

    @Override
    public final void onLastItemVisible() {
        // A refresh task still running makes the callback a no-op, so repeated scrolls to the
        // bottom start one task at a time.
        if ((this.fragment.refreshTask == null) || (this.fragment.refreshTask.getStatus() == AsyncTask.Status.FINISHED)) {
            this.fragment.loadingBar.setVisibility(View.VISIBLE);
            // An unfinished, uncancelled load task is cancelled so only the new refresh task is
            // left running.
            if ((this.fragment.loadTask != null) && (this.fragment.loadTask.getStatus() != AsyncTask.Status.FINISHED) && (!this.fragment.loadTask.isCancelled())) {
                this.fragment.loadTask.cancel(true);
            }
            this.fragment.refreshTask = this.fragment.new RefreshTask((byte) 0);
            this.fragment.refreshTask.start(new String[0]);
        }
    }
}
