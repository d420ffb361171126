/*
 * Switches to the newest-answer list on tap. It logs the event, calls loadNewestAnswers, then puts
 * the answer list into its refreshing state so the pull-to-refresh indicator shows.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

// 刷新按钮的点击响应事件
final class RefreshClickListener implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;

	RefreshClickListener(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EventLogger.logNewBookHelp(this.activity, "");
		NewBookHelpQuestionDetailActivity.loadNewestAnswers(this.activity); // 加载最新的回答
		this.activity.answerList.setRefreshing();
	}
}
