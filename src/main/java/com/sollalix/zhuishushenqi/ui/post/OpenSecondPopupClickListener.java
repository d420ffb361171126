/*
 * Opens popup number 2 from the activity one pixel below the clicked view and turns the right
 * arrow upward until a dismiss resets all arrows.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class OpenSecondPopupClickListener implements View.OnClickListener
{
	private ReviewListActivity activity;

	OpenSecondPopupClickListener(ReviewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.createPopupWindow(2).showAsDropDown(view, 0, 1);
		this.activity.rightArrow.setImageDrawable(this.activity.getResources().getDrawable(
				R.drawable.book_topic_top_arrow_up));
	}
}
