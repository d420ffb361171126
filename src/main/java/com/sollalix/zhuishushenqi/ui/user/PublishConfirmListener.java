/*
 * Confirm button of the publish dialog: posts the short comment using the book, text and rating
 * read from the activity when it is clicked.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;

final class PublishConfirmListener implements DialogInterface.OnClickListener {
	private EditShortCommentActivity activity;
	private String token;

	PublishConfirmListener(EditShortCommentActivity activity, String token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Values are read when the button is pressed, so edits made before confirming are sent.
		// The rating is sent as a string.
		activity.new PostCommentTask(activity, 0).execute(new String[] { token, activity.bookId,
				activity.contentInput.getText().toString(), String.valueOf(activity.rating) });
	}
}
