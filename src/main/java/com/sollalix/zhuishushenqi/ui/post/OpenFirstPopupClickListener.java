/*
 * Opens the activity's popup number 1 just below the clicked view and points the center arrow up;
 * SortPopupDismissListener, when it runs on dismiss, sets it back down.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class OpenFirstPopupClickListener implements View.OnClickListener
{
	private ReviewListActivity activity;

	OpenFirstPopupClickListener(ReviewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.createPopupWindow(1).showAsDropDown(view, 0, 1);
		activity.centerArrow.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.book_topic_top_arrow_up));
	}
}
