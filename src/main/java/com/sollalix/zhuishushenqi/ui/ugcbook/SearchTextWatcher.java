/*
 * Watches the add-book search field. Every edit clears the stored searchKeyword, and after each
 * edit the clear button is shown only while the field is non-empty.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.text.Editable;
import android.text.TextWatcher;

import com.arcsoft.hpay100.util.FormatUtil;

final class SearchTextWatcher implements TextWatcher
{
	private UGCGuideAddBookActivity activity;

	SearchTextWatcher(UGCGuideAddBookActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Runs on each text change, so a keyword from an earlier search is dropped as soon as the
		// user edits the field.
		this.activity.searchKeyword = null;
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		UGCGuideAddBookActivity.updateClearButton(activity, !FormatUtil.isEmpty(s.toString()));
	}
}
