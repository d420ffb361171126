/*
 * Finishes the held detail activity on each tap, which closes the screen.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

// 关闭按钮的事件监听器
final class CloseClickListener implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;

	CloseClickListener(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
