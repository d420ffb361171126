/*
 * Calls the activity's loadQuestion when run, which lets a question reload be posted to a Handler
 * or a view's queue.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

// 重新加载问题
final class LoadRunnable implements Runnable {
	private NewBookHelpQuestionDetailActivity activity;

	LoadRunnable(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        activity.loadQuestion();
	}
}
