/*
 * Twin of ShareMenuClickListener. Each tap builds a new ShareBookHelpDialog with
 * ShareChoiceListener2, whose callbacks read this object's activity and question fields.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.ui.ShareBookHelpDialog;

final class ShareMenuClickListener2 implements View.OnClickListener {
	final NewBookHelpQuestionDetailActivity activity;
	final QuestionDetailBean.QuestionBean question;

	ShareMenuClickListener2(NewBookHelpQuestionDetailActivity activity,
			QuestionDetailBean.QuestionBean question) {
		this.activity = activity;
		this.question = question;
	}

	@Override
	public final void onClick(View v) {
		new ShareBookHelpDialog(this.activity, new ShareChoiceListener2(this))
				.createDialog().show();
	}
}
