/*
 * Dialog click handler that, on any button, submits a PostHelper.PostStateTask in the DELETE state
 * for the stored post id and user id, using the helper's activity.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.DialogInterface;

final class DeleteClickListener implements DialogInterface.OnClickListener {
    private PostHelper helper;
    private String postId;
    private String userId;

    DeleteClickListener(PostHelper postHelper, String str, String str2) {
        this.helper = postHelper;
        this.postId = str;
        this.userId = str2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The array passes the post id first and the user id second.
        this.helper.new PostStateTask(this.helper.activity, PostHelper.PostState.DELETE).submit(new String[]{this.postId, this.userId});
    }
}
