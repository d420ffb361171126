/*
 * Sends the typed reply for the given replyee through the activity on click. Text that is empty
 * after trimming is ignored, so a tap on a blank box sends nothing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.model.ReplyeeInfo;

final class ReplyClickListener implements View.OnClickListener {
    private AbsPostActivity activity;
    private ReplyeeInfo replyeeInfo;
    private EditText inputView;

    ReplyClickListener(AbsPostActivity activity, ReplyeeInfo replyeeInfo, EditText inputView) {
        this.activity = activity;
        this.replyeeInfo = replyeeInfo;
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        String content = inputView.getText().toString().trim();
        if (content.length() > 0) {
            activity.submitReply(replyeeInfo, content);
        }
    }
}
