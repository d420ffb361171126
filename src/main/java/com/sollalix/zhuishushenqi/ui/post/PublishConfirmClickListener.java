/*
 * Confirms publishing a help post. The dialog closes first, then the publish task gets the token
 * with the trimmed title and content read at click time.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Dialog;
import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class PublishConfirmClickListener implements View.OnClickListener {
    private AddBookHelpActivity activity;
    private Dialog dialog;
    /**
     * Captured when the listener is built, so the request uses the token present when the dialog
     * was shown.
     */
    private String token;

    PublishConfirmClickListener(AddBookHelpActivity activity, Dialog dialog, String token) {
        this.activity = activity;
        this.dialog = dialog;
        this.token = token;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // One String[] argument, so runInBackground can cast its parameters back to String[]
        activity.new PostPublishTask(activity, R.string.post_publish_loading).execute(new String[]{token,
                activity.titleInput.getText().toString().trim(), activity.contentInput.getText().toString().trim()});
    }
}
