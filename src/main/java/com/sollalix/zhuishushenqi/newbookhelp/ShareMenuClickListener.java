/*
 * Opens a new ShareBookHelpDialog on each tap, with a ShareChoiceListener that keeps this object
 * as its parent. The activity and question fields are package-visible so that chain can read them.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.ui.ShareBookHelpDialog;

// 分享按钮点击
final class ShareMenuClickListener implements View.OnClickListener {
	final NewBookHelpQuestionDetailActivity activity;
	final QuestionDetailBean.QuestionBean question;

	ShareMenuClickListener(NewBookHelpQuestionDetailActivity activity,
			QuestionDetailBean.QuestionBean question) {
		this.activity = activity;
		this.question = question;
	}

	@Override
	public final void onClick(View v) {
		new ShareBookHelpDialog(this.activity, new ShareChoiceListener(this))
				.createDialog().show();
	}
}
