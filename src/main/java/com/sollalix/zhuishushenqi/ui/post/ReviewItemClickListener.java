/*
 * Opens the review detail screen for a tapped row, passing the review id, the activity's userId
 * and a 1-based position, and waits for a result under request code 101.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.ReviewSummary;

final class ReviewItemClickListener implements AdapterView.OnItemClickListener {
	private ReviewListActivity activity;

	ReviewItemClickListener(ReviewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows are counted in position, so they are subtracted; with one header, a tap at
		// position 3 reads reviews index 2 and sends "3".
		int i = position
				- this.activity.listView.getHeaderViewsCount();
		// Taps on header rows, or rows past the end of reviews, give an index outside the list and
		// open nothing.
		if ((i >= 0) && (i < this.activity.reviews.size())) {
			ReviewSummary reviewSummary = this.activity.reviews.get(i);
			if (reviewSummary != null) {
				Intent intent = new Intent(this.activity, ReviewActivity.class);
				intent.putExtra("extraReviewId", reviewSummary.get_id());
				intent.putExtra("randomEventId", activity.userId);
				intent.putExtra("position", String.valueOf(i + 1));
				this.activity.startActivityForResult(intent, 101);
			}
		}
	}
}
