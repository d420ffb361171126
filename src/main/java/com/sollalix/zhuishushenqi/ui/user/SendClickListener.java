package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/**
 * Toolbar send action of the comment editor. It only opens the publish confirmation; posting
 * happens from that dialog.
 */
final class SendClickListener implements BaseActivity.ActionListener {
	private EditShortCommentActivity activity;

	SendClickListener(EditShortCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		EditShortCommentActivity.confirmPublish(activity, activity.contentInput);
	}
}
