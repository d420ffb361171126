/*
 * Fetches the next page of the user's book-help list when the pull-to-refresh list shows its last
 * item.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.UserManager;

final class BookHelpLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private MyBookHelpFragment fragment;

    BookHelpLoadMoreListener(MyBookHelpFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onLastItemVisible() {
        // A load starts only when none exists or the last one has finished, so repeated callbacks
        // at the bottom of the list do not stack requests.
        if (this.fragment.loadTask == null || this.fragment.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            this.fragment.progressBar.setVisibility(View.VISIBLE);
            // A previousTask that is still running is cancelled first, so only the new load stays
            // active.
            if (!UserManager.isTaskFinished(this.fragment.previousTask)) {
                this.fragment.previousTask.cancel(true);
            }
            this.fragment.loadTask = this.fragment.new LoadTask();
            // The arguments are the token, the type string for the current tab and the sort type,
            // all read from the fragment at the moment the last item becomes visible.
            this.fragment.loadTask.start(new String[]{this.fragment.token, this.fragment.tabTypes[this.fragment.tabIndex], this.fragment.sortType});
        }
    }
}
