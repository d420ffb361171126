/*
 * Opens NewBookHelpSearchActivity for one tag, with the captured tag's name in the tag extra. The
 * bean is fixed at construction, so each tag view needs its own listener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;

// 标签上的点击事件监听器
final class TagClickListener2 implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;
	private QuestionDetailBean.QuestionBean.TagListBean tag;

	TagClickListener2(NewBookHelpQuestionDetailActivity activity,
			QuestionDetailBean.QuestionBean.TagListBean tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public final void onClick(View v) {
		Intent localIntent = new Intent(this.activity,
				NewBookHelpSearchActivity.class);
		// The name is read from the bean on each tap, not at construction.
		localIntent.putExtra("tag", this.tag.getName());
		this.activity.startActivity(localIntent);
	}
}
