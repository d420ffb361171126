/*
 * Dismisses the activity's more popup and then calls the static shareQuestion, so the popup is
 * gone before sharing starts.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

// 弹出分享按钮点击事件监听器
final class DismissThenShareClickListener implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;

	DismissThenShareClickListener(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.morePopup.dismiss();
		NewBookHelpQuestionDetailActivity.shareQuestion(this.activity);
	}
}
