/*
 * Opens the profile screen of the author this listener was built with. It takes the intent from
 * OtherUserActivity.createIntent and adds that author's id and nickname as the USER_ID and
 * USER_NAME extras.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;

// 作者的点击事件，打开该用户的页面
final class AuthorClickListener implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;
	private QuestionDetailBean.QuestionBean.AuthorBean author;

	AuthorClickListener(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean.QuestionBean.AuthorBean author) {
		this.activity = activity;
		this.author = author;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = OtherUserActivity.createIntent(this.activity);
		// The author bean is fixed at construction, so the listener has to be rebuilt whenever the
		// shown question changes.
		localIntent.putExtra("USER_ID", this.author.get_id());
		localIntent.putExtra("USER_NAME", this.author.getNickname());
		this.activity.startActivity(localIntent);
	}
}
