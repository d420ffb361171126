/*
 * Opens the profile screen of an answer's author from a row of the answer list. The adapter builds
 * one listener for each bound row. A click reads the author id and nickname from the bean captured
 * at bind time and starts the profile activity through the adapter's context.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;

final class AnswerAuthorClickListener implements View.OnClickListener {
    private AnswerListAdapter adapter;
    private NewBookHelpAnswers.AnswersBean bean;

    AnswerAuthorClickListener(AnswerListAdapter adapter2, NewBookHelpAnswers.AnswersBean bean2) {
        this.adapter = adapter2;
        this.bean = bean2;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = OtherUserActivity.createIntent(this.adapter.context);
        intent.putExtra("USER_ID", this.bean.getAuthor().get_id());
        intent.putExtra("USER_NAME", this.bean.getAuthor().getNickname());
        this.adapter.context.startActivity(intent);
    }
}
