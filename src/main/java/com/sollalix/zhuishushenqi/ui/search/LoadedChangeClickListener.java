/*
 * The same action as CachedChangeClickListener, but the activity is reached through the
 * hot-keyword load task each time a click arrives.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

/**
 * Shows the next batch of hot words.
 */
final class LoadedChangeClickListener implements View.OnClickListener
{
	private NewSearchActivity.HotKeywordLoadTask owner;

	LoadedChangeClickListener(NewSearchActivity.HotKeywordLoadTask owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		owner.getActivity().hotWordsView.change();
	}
}
