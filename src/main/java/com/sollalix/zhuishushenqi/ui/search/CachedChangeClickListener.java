/*
 * Holds the search activity and, on a click, calls change() on its hot-word view;
 * LoadedChangeClickListener reaches the same view through the load task.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

/**
 * Shows the next batch of hot words.
 */
final class CachedChangeClickListener implements View.OnClickListener
{
	private NewSearchActivity owner;

	CachedChangeClickListener(NewSearchActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		owner.hotWordsView.change();
	}
}
