/*
 * Opens the profile screen of the author of the answer shown on the answer detail screen. It
 * builds the intent from the detail activity and puts the author's id and nickname under the same
 * USER_ID and USER_NAME extras that the list-row listener uses. It then starts the profile screen
 * from that activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;

final class AnswerAuthorProfileListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;
    private NewbookHelpAnswerDetail.AnswerBean bean;

    AnswerAuthorProfileListener(NewBookHelpAnswerDetailActivity activity2, NewbookHelpAnswerDetail.AnswerBean bean2) {
        this.activity = activity2;
        this.bean = bean2;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = OtherUserActivity.createIntent(this.activity);
        intent.putExtra("USER_ID", this.bean.getAuthor().get_id());
        intent.putExtra("USER_NAME", this.bean.getAuthor().getNickname());
        this.activity.startActivity(intent);
    }
}
