/*
 * Opens the reviewed book's info page when the rating area of a review is tapped. It logs the
 * click and adds exposure extras to the NewBookInfoActivity intent before starting it.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ExposureManager;

final class ReviewRatingClickListener implements View.OnClickListener {
  private ReviewActivity activity;

  ReviewRatingClickListener(ReviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Only review_rating_container is handled, so clicks from any other view do nothing.
    switch (view.getId()) {
      case R.id.review_rating_container:
        // The method returns before logging, so no event is recorded while the review or its book
        // is null.
        if (activity.review == null || activity.review.getBook() == null) {
          return;
        }
        EventLogger.logRevBookreviewToBookinfo(activity, "书评区点击进入书籍详情页次数");
        Intent intent = NewBookInfoActivity.createIntent(activity,
            activity.review.getBook().get_id());
        ExposureManager.getInstance();
        // The extras carry the review title along with fixed values, so the opened page knows
        // which review led to it.
        ExposureManager.putExposureExtras(intent, "Q422", "-1",
            activity.review.getTitle(), "-1", "1", "-1");
        // The isFromReview flag marks the intent as started from a review page.
        intent.putExtra("isFromReview", true);
        activity.startActivity(intent);
        break;
    }
  }
}
