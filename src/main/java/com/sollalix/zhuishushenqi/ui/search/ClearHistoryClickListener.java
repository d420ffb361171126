package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;

/**
 * Empties the history, writes the empty list back to its file and disables the button.
 */
final class ClearHistoryClickListener implements View.OnClickListener
{
	private NewSearchActivity activity;

	ClearHistoryClickListener(NewSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.historyWords.clear();
		activity.historyAdapter.notifyDataSetChanged();
		com.arcsoft.hpay100.b.c.saveObject(activity.historyWords, AppConstants.CACHE_DIR, "search_history.txt");
		v.setClickable(false);
		v.setEnabled(false);
		v.setFocusable(false);
	}
}
