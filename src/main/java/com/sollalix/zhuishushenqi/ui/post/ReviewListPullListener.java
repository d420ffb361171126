/*
 * Handles a pull on the review list by hiding the empty view and scheduling
 * ReviewListDelayedReloadTask two seconds later on a Handler bound to the calling thread.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

//拉取刷新的监听
final class ReviewListPullListener implements PullToRefreshBase.OnRefreshListener<ListView>{
	final ReviewListActivity activity;

	ReviewListPullListener(ReviewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.emptyView.setVisibility(View.GONE);
		new Handler().postDelayed(new ReviewListDelayedReloadTask(this), 2000L);
	}
}
