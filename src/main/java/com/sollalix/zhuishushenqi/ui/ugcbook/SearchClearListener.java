/*
 * On user input from the search field, raises forceFilter on the add-book activity and reruns the
 * prompt adapter's filter.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

import java.util.Calendar;

final class SearchClearListener implements SearchEditText.OnUserInputListener
{
	private UGCGuideAddBookActivity activity;
	private UGCGuideAddBookActivity.SearchPromptAdapter adapter;

	SearchClearListener(UGCGuideAddBookActivity activity, UGCGuideAddBookActivity.SearchPromptAdapter activityBook)
	{
		this.activity = activity;
		this.adapter = activityBook;
	}

	@Override
	public final void onUserInput()
	{
		this.activity.forceFilter = true;
		// The current time in milliseconds becomes the filter text, so each call passes a new
		// string instead of repeating the same value.
		String now = String.valueOf(Calendar.getInstance().getTimeInMillis());
		this.adapter.getFilter().filter(now);
	}
}
