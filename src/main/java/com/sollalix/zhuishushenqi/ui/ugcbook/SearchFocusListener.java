/*
 * On any focus change, gained or lost, shows or hides the clear button by whether the search input
 * holds text. The hasFocus argument is not consulted.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

import com.arcsoft.hpay100.util.FormatUtil;

final class SearchFocusListener implements View.OnFocusChangeListener
{
	private UGCGuideAddBookActivity activity;

	SearchFocusListener(UGCGuideAddBookActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		UGCGuideAddBookActivity.updateClearButton(activity, !FormatUtil.isEmpty(this.activity.searchInput.getText().toString()));
	}
}
