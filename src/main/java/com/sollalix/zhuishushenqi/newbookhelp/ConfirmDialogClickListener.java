/*
 * Calls the activity's static deleteQuestion whenever a dialog button wired to this listener is
 * pressed. The which index is ignored, so any such button deletes.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.DialogInterface;

// 弹出确认对话框的点击事件监听器
final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;
	
	ConfirmDialogClickListener(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NewBookHelpQuestionDetailActivity.deleteQuestion(this.activity);
	}
}
