package com.sollalix.zhuishushenqi.ui.search;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;

public class NewSearchActivity$SearchHistoryAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<NewSearchActivity.SearchHistoryAdapter.ViewHolder>
{
	/**
	 * Binds the history row's text view. findRequiredView fails when the layout lacks
	 * search_history_item.
	 */
	public void inject(ButterKnife.Finder finder, final NewSearchActivity.SearchHistoryAdapter.ViewHolder target,
			Object source)
	{
		target.word = ((TextView) finder.findRequiredView(source, R.id.search_history_item, "field 'word'"));
	}

	/**
	 * Drops the view reference after unbinding.
	 */
	public void reset(NewSearchActivity.SearchHistoryAdapter.ViewHolder target)
	{
		target.word = null;
	}
}
