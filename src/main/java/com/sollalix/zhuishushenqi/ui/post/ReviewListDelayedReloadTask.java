/*
 * Once the pull delay ends, replaces any running load-more with a fresh refresh of the review
 * list.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.util.UserManager;

final class ReviewListDelayedReloadTask implements Runnable {
  private ReviewListPullListener pullListener;

  ReviewListDelayedReloadTask(ReviewListPullListener pullListener) {
	this.pullListener = pullListener;
  }

  @Override
  public final void run() {
    // Cancels an unfinished load-more so its page cannot mix with the refreshed results.
    if (!UserManager.isTaskFinished(this.pullListener.activity.loadMoreTask))
      this.pullListener.activity.loadMoreTask.cancel(true);
    this.pullListener.activity.refreshTask = this.pullListener.activity.new RefreshTask();
    // Filter type, category type and sort are read when this runs, so a change made during the
    // delay is used.
    this.pullListener.activity.refreshTask.start(new String[]{this.pullListener.activity.filterType, this.pullListener.activity.type,
            this.pullListener.activity.sort});
  }
}
