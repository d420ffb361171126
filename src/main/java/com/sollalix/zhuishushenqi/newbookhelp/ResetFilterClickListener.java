/*
 * Logs the tap, starts trend answer loading, clears both page cursors and puts the list into its
 * refreshing state.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

// 重置分页后重新加载回答
final class ResetFilterClickListener implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;

	ResetFilterClickListener(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EventLogger.logNewBookHelp(this.activity, "");
		NewBookHelpQuestionDetailActivity.loadTrendAnswers(this.activity);
		// The cursors are cleared only after loadTrendAnswers returns, so anything that call reads
		// at once still sees the old values.
		this.activity.newestNextPage = "";
		this.activity.trendNextPage = "";
		this.activity.answerList.setRefreshing();
	}
}
