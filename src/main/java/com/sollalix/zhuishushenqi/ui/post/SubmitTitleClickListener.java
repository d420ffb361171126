/*
 * Submits the typed text as a comment on a post. It needs a logged-in account and content that
 * passes the activity's length check. It then clears any reply target, stores the text in
 * replyContent and calls submitComment.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.util.UserManager;

final class SubmitTitleClickListener implements View.OnClickListener {
    private AbsPostActivity activity;
    private TextView view;

    SubmitTitleClickListener(AbsPostActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Account account = UserManager.getAccount(activity);
        // With no account, or when the length check fails, the click does nothing.
        if (account != null && AbsPostActivity.checkContentLength(activity)) {
            // replyee is cleared before submitting, so an earlier reply target does not carry into
            // this submission.
            activity.replyee = null;
            String content = view.getText().toString();
            activity.replyContent = content;
            activity.submitComment(account, content);
        }
    }
}
