/*
 * Same as RefreshClickListener but for trend ordering. It logs the tap, calls loadTrendAnswers and
 * sets the answer list refreshing so its indicator appears.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

final class RefreshClickListener2 implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;

	RefreshClickListener2(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EventLogger.logNewBookHelp(this.activity, "");
		NewBookHelpQuestionDetailActivity.loadTrendAnswers(this.activity);
		this.activity.answerList.setRefreshing();
	}
}
