/*
 * Loads the next page of notifications when the last list item becomes visible, but only when no
 * earlier load is still running.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class NotifLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private NotifFragment fragment;

    NotifLoadMoreListener(NotifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        if (this.fragment.loadTask == null || this.fragment.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            this.fragment.progressView.setVisibility(View.VISIBLE);
            // An unfinished refresh is cancelled, so only the page load is left running.
            if (this.fragment.refreshTask != null && this.fragment.refreshTask.getStatus() != AsyncTask.Status.FINISHED && !this.fragment.refreshTask.isCancelled()) {
                this.fragment.refreshTask.cancel(true);
            }

            // The new task is stored on the fragment, so the check above blocks further loads
            // until this one finishes. The user's token is its only argument.
            this.fragment.loadTask = this.fragment.new LoadTask((byte) 0);
            this.fragment.loadTask.loadWithTokens(new String[]{this.fragment.user.getToken()});
        }

    }
}
