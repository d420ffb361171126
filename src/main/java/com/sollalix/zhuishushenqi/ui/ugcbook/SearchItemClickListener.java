/*
 * Click listener tied to one search-result row. It toggles that book, calls updateBookView for the
 * same position, then notifies the adapter; the position is fixed when the listener is built.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class SearchItemClickListener implements View.OnClickListener
{
	private UGCGuideAddBookActivity.SearchResultAdapter adapter;
	private int position;

	SearchItemClickListener(UGCGuideAddBookActivity.SearchResultAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v)
	{
		UGCGuideAddBookActivity.toggleBook(adapter.activity, this.position);
		UGCGuideAddBookActivity.updateBookView(adapter.activity, this.position);
		this.adapter.notifyDataSetChanged();
	}
}
