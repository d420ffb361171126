/*
 * Opens a tapped hot word through HotWordOpener, getting the activity from the hot-keyword load
 * task at each tap instead of holding the activity itself.
 */
package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.widget.AutoFlowView;

final class LoadedHotWordClickListener implements AutoFlowView.OnItemClickListener
{
	private NewSearchActivity.HotKeywordLoadTask owner;

	LoadedHotWordClickListener(NewSearchActivity.HotKeywordLoadTask owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AutoFlowView.Word word)
	{
		HotWordOpener.open(owner.getActivity(), word);
	}
}
