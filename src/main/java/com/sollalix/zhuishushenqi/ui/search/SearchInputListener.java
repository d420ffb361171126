package com.sollalix.zhuishushenqi.ui.search;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

/**
 * Typed text asks the server for suggestions; the word layout gives way to them.
 */
final class SearchInputListener implements SearchEditText.OnUserInputListener
{
	private NewSearchActivity activity;

	SearchInputListener(NewSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onUserInput()
	{
		String text = activity.searchInput.getText().toString();
		if (!TextUtils.isEmpty(text))
		{
			activity.hideSelectWordLayout(false);
			activity.saveCurrentInput();
			activity.promptAdapter.getFilter().filter(text);
		}
	}
}
