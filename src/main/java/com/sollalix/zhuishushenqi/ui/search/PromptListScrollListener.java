/*
 * Only scroll-state changes matter here; per-frame scroll positions are ignored.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.widget.AbsListView;

/**
 * Closes the keyboard as soon as the suggestion list is scrolled.
 */
final class PromptListScrollListener implements AbsListView.OnScrollListener
{
	private NewSearchActivity activity;

	PromptListScrollListener(NewSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Any non-idle state, a touch scroll or a fling, calls hideSoftInput. It can run more than
		// once per gesture, and going back to idle does nothing.
		if (scrollState != SCROLL_STATE_IDLE)
		{
			activity.hideSoftInput();
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
