/*
 * Opens the detail screen of one answer when its whole row layout is tapped. Unlike the
 * comment-counter listener, it also passes the question author's id from the adapter's
 * questionUser field. It starts the screen for a result with request code 101, so the hosting
 * activity is called back when the screen closes. It then logs an event for the trend or newest
 * tab.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class AnswerItemDetailClickListener implements View.OnClickListener {
    private AnswerListAdapter adapter;
    private NewBookHelpAnswers.AnswersBean bean;

    AnswerItemDetailClickListener(AnswerListAdapter adapter2, NewBookHelpAnswers.AnswersBean bean2) {
        this.adapter = adapter2;
        this.bean = bean2;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, NewBookHelpAnswerDetailActivity.class);
        intent.putExtra("answerId", this.bean.getId());
        intent.putExtra("answerCount", this.adapter.answerCount);
        intent.putExtra("questionUser", this.adapter.questionUser);
        this.adapter.activity.startActivityForResult(intent, 101);
        if (this.adapter.tab.equals("trend")) {
            EventLogger.logNewBookHelp(this.adapter.context, "");
        } else if (this.adapter.tab.equals("newest")) {
            EventLogger.logNewBookHelp(this.adapter.context, "");
        }
    }
}
