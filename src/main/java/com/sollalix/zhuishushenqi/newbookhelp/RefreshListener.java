/*
 * Loads the next page of answers when the list's last item becomes visible. A new LoadAnswersTask
 * starts only when none exists or the previous one has finished, so reaching the end again does
 * not stack requests. The page cursor sent follows sortType: trendNextPage for trend,
 * newestNextPage for newest.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.UserManager;

// 通过滑动触发加载更多，执行加载更多任务
final class RefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private NewBookHelpQuestionDetailActivity activity;

	RefreshListener(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLastItemVisible() {
		if ((this.activity.loadAnswersTask == null)
				|| (this.activity.loadAnswersTask.getStatus() == AsyncTask.Status.FINISHED)) {
            // 显示加载中的底部视图
			this.activity.loadingFooter.setVisibility(View.VISIBLE);
            // 取消请求，防止重复
			if (!UserManager.isTaskFinished(this.activity.loadAnswersTask)) {
				this.activity.loadAnswersTask.cancel(true);
			}
			this.activity.loadAnswersTask = this.activity.new LoadAnswersTask((byte) 0);
			// Any other sortType value starts no task, and a null sortType throws
			// NullPointerException here.
			if (this.activity.sortType.equals("trend")) {
				this.activity.loadAnswersTask.start(new String[] {
						this.activity.questionId, this.activity.token,
						this.activity.sortType, this.activity.trendNextPage });
			} else {
				if (this.activity.sortType.equals("newest")) {
					this.activity.loadAnswersTask.start(new String[] {
							this.activity.questionId, this.activity.token,
							this.activity.sortType, this.activity.newestNextPage });
				}
			}
		}
	}
}
