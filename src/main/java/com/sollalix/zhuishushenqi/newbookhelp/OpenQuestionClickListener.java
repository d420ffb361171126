/*
 * Opens the question detail screen for the question that the shown answer belongs to. It puts the
 * bean's question id under the questionId extra, starts the screen from the detail activity, then
 * logs an event.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class OpenQuestionClickListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;
    private NewbookHelpAnswerDetail.AnswerBean bean;

    OpenQuestionClickListener(NewBookHelpAnswerDetailActivity activity2, NewbookHelpAnswerDetail.AnswerBean bean2) {
        this.activity = activity2;
        this.bean = bean2;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, NewBookHelpQuestionDetailActivity.class);
        intent.putExtra("questionId", this.bean.getQuestion());
        this.activity.startActivity(intent);
        EventLogger.logNewBookHelp(this.activity, "");
    }
}
