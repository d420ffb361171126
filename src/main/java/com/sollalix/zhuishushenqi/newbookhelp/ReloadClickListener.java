/*
 * Calls the activity's static reloadData on every tap; ReloadClickListener2 behaves the same.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

// 重新加载
final class ReloadClickListener implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;

	ReloadClickListener(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		NewBookHelpQuestionDetailActivity.reloadData(this.activity);
	}
}
