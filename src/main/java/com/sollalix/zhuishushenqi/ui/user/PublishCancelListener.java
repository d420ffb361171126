package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the publish confirmation and posts nothing.
 */
final class PublishCancelListener implements DialogInterface.OnClickListener {
	PublishCancelListener(EditShortCommentActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
