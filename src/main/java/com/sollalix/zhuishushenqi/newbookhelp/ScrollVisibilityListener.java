/*
 * Shows the answer-total bar once the list has scrolled past its second row and hides it
 * otherwise. While past that point it also calls loadTrendAnswers or loadNewestAnswers for
 * whichever sort flags are set.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动时隐藏和显示顶部回答总数
 * 
 */
final class ScrollVisibilityListener implements AbsListView.OnScrollListener {
	
	private NewBookHelpQuestionDetailActivity activity;
	
	ScrollVisibilityListener(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

    // 滚动状态改变事件不处理
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

    // 滚动事件处理
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A value of 2 means two rows, counting any list headers, are above the screen. onScroll
		// fires on each scroll step, so these calls repeat while the user scrolls.
		if (firstVisibleItem > 1) { // 回答列表有数据，但是超出了第一屏
			this.activity.totalAnswerContainer.setVisibility(View.VISIBLE);
			// The two flags are checked independently, so if both are true both loaders run.
			if (this.activity.isTrendSort) {
				NewBookHelpQuestionDetailActivity.loadTrendAnswers(this.activity);
			}
			if (this.activity.isNewestSort) {
				NewBookHelpQuestionDetailActivity.loadNewestAnswers(this.activity);
			}
		} else {
			this.activity.totalAnswerContainer.setVisibility(View.GONE); // 不显示回答总数
		}
	}
}
