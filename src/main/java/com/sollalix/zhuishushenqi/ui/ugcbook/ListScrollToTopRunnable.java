/*
 * Queued work that moves the owning holder's activity list back to row 0. It skips the move while
 * that list view is still null.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

final class ListScrollToTopRunnable implements Runnable
{
	private UGCGuideAddBookActivity.SearchListHolder owner;

	ListScrollToTopRunnable(UGCGuideAddBookActivity.SearchListHolder searchlistholder)
	{
		this.owner = searchlistholder;
	}

	@Override
	public final void run()
	{
		if (owner.activity.listView != null)
		{
			owner.activity.listView.setSelection(0);
		}
	}
}
