package com.sollalix.zhuishushenqi.ui.search;

/**
 * Shows the search that doSearch put off while the screen was not yet active.
 */
final class DelayedSearchRunnable implements Runnable
{
	private NewSearchActivity activity;
	private boolean hasUpdateBook;

	DelayedSearchRunnable(NewSearchActivity activity, boolean hasUpdateBook)
	{
		this.activity = activity;
		this.hasUpdateBook = hasUpdateBook;
	}

	@Override
	public final void run()
	{
		activity.resetSearchState();
		activity.showSearchResults(hasUpdateBook);
	}
}
