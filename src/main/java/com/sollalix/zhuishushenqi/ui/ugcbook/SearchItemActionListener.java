/*
 * Click listener tied to one search-result row. It calls selectBook and then updateSelection for
 * the stored position on the adapter's activity, then notifies the adapter so the rows redraw.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class SearchItemActionListener implements View.OnClickListener
{
	private UGCGuideAddBookActivity.SearchResultAdapter adapter;
	private int position;

	SearchItemActionListener(UGCGuideAddBookActivity.SearchResultAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v)
	{
		UGCGuideAddBookActivity.selectBook(adapter.activity, position);
		UGCGuideAddBookActivity.updateSelection(adapter.activity, position);
		this.adapter.notifyDataSetChanged();
	}
}
