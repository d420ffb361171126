/*
 * On any focus change, gained or lost, the clear button is shown only while the search box holds
 * text; hasFocus is not read.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.text.TextUtils;
import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener
{
	private NewSearchActivity activity;

	SearchFocusChangeListener(NewSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		activity.updateCleanButton(!TextUtils.isEmpty(activity.searchInput.getText()));
	}
}
