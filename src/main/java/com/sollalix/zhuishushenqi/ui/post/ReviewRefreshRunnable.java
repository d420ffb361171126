/*
 * Wraps ReviewActivity.refreshReviews(activity, true) in a Runnable so that it can be scheduled to
 * run later.
 */
package com.sollalix.zhuishushenqi.ui.post;

final class ReviewRefreshRunnable implements Runnable {
  private ReviewActivity activity;

  ReviewRefreshRunnable(ReviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ReviewActivity.refreshReviews(activity, true);
  }
}
