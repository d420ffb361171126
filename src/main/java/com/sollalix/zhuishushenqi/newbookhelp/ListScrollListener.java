/*
 * Beyond the last row being in view, a load needs a non-empty list, the fragment's hasMore flag,
 * and neither loadMoreTask nor refreshTask running. The new LoadMoreTask gets the token, the
 * current tab's parameter and the nextPage cursor.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.AbsListView;

import com.sollalix.zhuishushenqi.util.UserManager;

// Loads the next page when the list's last row comes into view.
final class ListScrollListener implements AbsListView.OnScrollListener {
    private NewBookHelpFragment2 fragment;

    ListScrollListener(NewBookHelpFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, 15 first + 5 visible of 20 total passes this check; 14 + 5 = 19 returns.
        if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount || !this.fragment.hasMore) {
            return;
        }
        if (UserManager.isTaskRunning(this.fragment.loadMoreTask) || UserManager.isTaskRunning(this.fragment.refreshTask)) {
            return;
        }
        this.fragment.loadingFooter.setVisibility(View.VISIBLE);
        this.fragment.loadMoreTask = this.fragment.new LoadMoreTask();
        this.fragment.loadMoreTask.start(new String[]{this.fragment.token, this.fragment.tabParams[this.fragment.tagIndex], this.fragment.nextPage});
    }
}
