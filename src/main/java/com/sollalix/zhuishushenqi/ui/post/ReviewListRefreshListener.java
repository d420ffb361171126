/*
 * Loads the next page when the last list item comes into view, showing the footer during the load
 * and cancelling a running refresh so the two loads never overlap.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.UserManager;

//加载数据的监听
final class ReviewListRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener { 
	private ReviewListActivity activity;

	ReviewListRefreshListener(ReviewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLastItemVisible() {
		// A new load starts only when none exists or the previous one has finished, so repeated
		// scroll events do not start duplicates.
		if ((this.activity.loadMoreTask == null)
				|| (this.activity.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED)) {
			this.activity.footerView.setVisibility(View.VISIBLE);
			if (!UserManager.isTaskFinished(this.activity.refreshTask))
				this.activity.refreshTask.cancel(true);
			this.activity.loadMoreTask = activity.new LoadMoreTask();
			this.activity
					.loadMoreTask
					.start(new String[] { this.activity.filterType,
							this.activity.type, this.activity.sort});
		}
	}
}
