/*
 * Fetches the review list again on each tap by calling ReviewListActivity.loadReviewList, without
 * checking whether a load is already running.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class ReviewListRetryClickListener implements View.OnClickListener {
  private ReviewListActivity activity;

  ReviewListRetryClickListener(ReviewListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    ReviewListActivity.loadReviewList(activity);
  }
}
