/*
 * Handles taps on the follow check box in the question detail. A signed-out user gets the box
 * unchecked and a toast. A signed-in user sees the follow count shown one higher or lower, and a
 * FollowTask or UnfollowTask is started with the question id and token.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

// 关注问题按钮点击事件监听
final class FollowClickListener2 implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;
	private QuestionDetailBean.QuestionBean question;

	FollowClickListener2(NewBookHelpQuestionDetailActivity activity,
			QuestionDetailBean.QuestionBean question) {
		this.activity = activity;
		this.question = question;
	}

	@Override
	public final void onClick(View v) {
		if (!UserManager.isLoggedIn()) {
            // 当前用户未登录，取消勾选并弹出提示
			this.activity.attentionCheck.setChecked(false);
			ToastUtil.showToast(this.activity, "", 0);
		} else if (this.activity.attentionCheck.isChecked() == true) {
            // 选择了关注并且用户已经登录，添加关注
			this.activity.attentionCheck.setChecked(true);
			// The shown value is the question bean's follow count plus one, so 10 becomes 11; the
			// bean itself is left unchanged.
			this.activity.attentionCountView.setText(String.format("",
					com.arcsoft.hpay100.b.c.formatCount(this.question.getFollowCount() + 1)));
			// FollowTask is an inner class, so it is created through the activity instance.
			// Arguments are the question id and then the user's token, and getCurrentUser is
			// reached only after isLoggedIn passed.
			this.activity.new FollowTask((byte) 0).start(new String[] {
					this.question.getId(),
					UserManager.getCurrentUser().getToken() });
		} else {
            // 取消关注
			this.activity.attentionCheck.setChecked(false);
			// Also computed from the bean's stored count, so 10 is shown as 9.
			this.activity.attentionCountView.setText(String.format("",
					com.arcsoft.hpay100.b.c.formatCount(this.question.getFollowCount() - 1)));
			this.activity.new UnfollowTask((byte) 0).start(new String[] {
					this.question.getId(),
					UserManager.getCurrentUser().getToken() });
		}
	}
}
