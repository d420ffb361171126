/*
 * Identical to TagClickListener2: on tap it starts NewBookHelpSearchActivity with the captured
 * tag's name in the tag extra.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;

final class TagClickListener22 implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;
	private QuestionDetailBean.QuestionBean.TagListBean tag;

	TagClickListener22(NewBookHelpQuestionDetailActivity activity,
			QuestionDetailBean.QuestionBean.TagListBean tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public final void onClick(View v) {
		Intent localIntent = new Intent(this.activity,
				NewBookHelpSearchActivity.class);
		// getName is called on each tap, so a later change to the bean shows up in the next
		// search.
		localIntent.putExtra("tag", this.tag.getName());
		this.activity.startActivity(localIntent);
	}
}
