/*
 * Closes the publish confirmation dialog on cancel and returns focus to the content field so the
 * user can keep editing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.DialogInterface;

final class PublishCancelListener implements DialogInterface.OnClickListener {
    private AddBookHelpActivity activity;

    PublishCancelListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.contentInput.requestFocus();
    }
}
