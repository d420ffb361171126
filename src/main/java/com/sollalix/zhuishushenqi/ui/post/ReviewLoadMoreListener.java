/*
 * Loads the next page of reviews when the ScrollLoadListView reports that its last item was
 * reached, by calling ReviewActivity.loadReviews.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

final class ReviewLoadMoreListener implements ScrollLoadListView.OnLastItemListener {
  private ReviewActivity activity;

  ReviewLoadMoreListener(ReviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onLoadMore() {
    // Only start loading when no earlier load is still running
    if (activity.loadReviewsTask == null
        || activity.loadReviewsTask.getStatus() == AsyncTask.Status.FINISHED) {
      // A loadReviewsTask that is still PENDING or RUNNING blocks this call, so repeated scroll
      // callbacks cannot stack loads.
      ReviewActivity.loadReviews(activity);
    }
  }
}
