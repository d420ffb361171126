/*
 * Keeps the search box's clear button in step with its content: after each edit the button is
 * shown only if text remains. The before-change and on-change callbacks do nothing.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher
{
	private NewSearchActivity activity;

	SearchTextWatcher(NewSearchActivity activity)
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
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		activity.updateCleanButton(!TextUtils.isEmpty(s));
	}
}
