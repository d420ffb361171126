/*
 * Hands each tapped hot word, together with the owning search activity, to HotWordOpener.open,
 * which logs the tap and opens or searches it.
 */
package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.widget.AutoFlowView;

final class CachedHotWordClickListener implements AutoFlowView.OnItemClickListener
{
	private NewSearchActivity owner;

	CachedHotWordClickListener(NewSearchActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AutoFlowView.Word word)
	{
		HotWordOpener.open(owner, word);
	}
}
