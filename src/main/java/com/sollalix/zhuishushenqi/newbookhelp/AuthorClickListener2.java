/*
 * Does the same as AuthorClickListener. It builds an OtherUserActivity intent, puts the captured
 * author's id and nickname under USER_ID and USER_NAME, and starts it from the activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;

final class AuthorClickListener2 implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;
	private QuestionDetailBean.QuestionBean.AuthorBean author;

	AuthorClickListener2(NewBookHelpQuestionDetailActivity activity,
			QuestionDetailBean.QuestionBean.AuthorBean author) {
		this.activity = activity;
		this.author = author;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = OtherUserActivity.createIntent(this.activity);
		// The constructor only stores the reference, so a null author throws here on the first
		// tap, not when the listener is created.
		localIntent.putExtra("USER_ID", this.author.get_id());
		localIntent.putExtra("USER_NAME", this.author.getNickname());
		this.activity.startActivity(localIntent);
	}
}
