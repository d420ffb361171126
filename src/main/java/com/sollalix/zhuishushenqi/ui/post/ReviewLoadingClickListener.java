/*
 * Retries review loading when the footer is tapped. It shows the footer's pb_loading spinner and a
 * loading message, then calls ReviewActivity.loadReviews.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

final class ReviewLoadingClickListener implements View.OnClickListener {
  private ReviewActivity activity;
  private TextView statusText;

  ReviewLoadingClickListener(ReviewActivity activity, TextView statusText) {
    this.activity = activity;
    this.statusText = statusText;
  }

  @Override
  public final void onClick(View view) {
    activity.footerView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    statusText.setText("加载中...");
    // The spinner and text are set before this call so the user sees feedback at once; nothing
    // here checks for a load that is already running.
    ReviewActivity.loadReviews(activity);
  }
}
