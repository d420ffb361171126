package com.sollalix.zhuishushenqi.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the comment editor's counter showing the current length out of 300, updated after every
 * edit.
 */
final class TextLengthWatcher implements TextWatcher {
	private EditShortCommentActivity activity;

	TextLengthWatcher(EditShortCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// The length is counted in chars of the Editable, so 12 characters show as "12/300".
		activity.wordCountView.setText(s.length() + "/300");
	}
}
