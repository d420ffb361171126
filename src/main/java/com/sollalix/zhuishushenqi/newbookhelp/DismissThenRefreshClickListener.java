/*
 * Dismisses the activity's more popup and then calls reportQuestion, so the popup is closed first;
 * it does no refresh.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

// 弹出“举报”按钮点击事件监听器
final class DismissThenRefreshClickListener implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;

	DismissThenRefreshClickListener(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.morePopup.dismiss();
		NewBookHelpQuestionDetailActivity.reportQuestion(this.activity);
	}
}
