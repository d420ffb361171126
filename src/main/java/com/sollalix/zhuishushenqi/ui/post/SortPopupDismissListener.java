/*
 * Returns all three header arrows to the downward icon when a popup closes, undoing the upward
 * arrows set when a popup opens.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.R;

final class SortPopupDismissListener implements PopupWindow.OnDismissListener {
	private ReviewListActivity activity;

	SortPopupDismissListener(ReviewListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onDismiss() {
		// All three are reset whichever popup was open, so this listener does not track which
		// arrow was raised.
		activity.leftArrow.setImageDrawable(activity.getResources()
				.getDrawable(R.drawable.book_topic_top_arrow_down));
		activity.centerArrow.setImageDrawable(activity.getResources()
				.getDrawable(R.drawable.book_topic_top_arrow_down));
		activity.rightArrow.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.book_topic_top_arrow_down));
	}
}
