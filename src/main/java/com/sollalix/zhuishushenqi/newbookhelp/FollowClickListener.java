/*
 * Follows or unfollows a question from its list row. The CheckBox has already toggled when onClick
 * runs, so its new checked state decides the action. The count text is updated at once from the
 * question's stored follow count plus or minus one. A FollowQuestionTask or UnfollowQuestionTask
 * is then started with the question id and the account token. A logged-out tap resets the box and
 * shows a toast.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

final class FollowClickListener
  implements View.OnClickListener
{
  private CheckBox checkBox;
  private TextView countView;
  private NewBookHelpQuestonBean.QuestionsBean question;
  private NewBookHelpItem adapter;

  FollowClickListener(NewBookHelpItem paramNewBookHelpItem, CheckBox paramCheckBox, TextView paramTextView, NewBookHelpQuestonBean.QuestionsBean paramQuestionsBean)
  {
    this.adapter = paramNewBookHelpItem;
    this.checkBox = paramCheckBox;
    this.countView = paramTextView;
    this.question = paramQuestionsBean;
  }

  @Override
  public final void onClick(View paramView) {
    if (UserManager.isLoggedIn()) {
      if (this.checkBox.isChecked()) {
        this.checkBox.setChecked(true);
        // Example: with a stored follow count of 5, checking the box shows text formatted from 6;
        // the bean's own count is left unchanged.
        this.countView.setText(String.format("", new Object[] { c.formatCount(this.question.getFollowCount() + 1) }));
        // Argument order matters: the task reads index 0 as the question id and index 1 as the
        // token.
        this.adapter.new FollowQuestionTask(this.question, this.adapter.context).start(new String[] { this.question.getId(), UserManager.getAccount().getToken() });
      } else {
        this.checkBox.setChecked(false);
        this.countView.setText(String.format("", new Object[] { c.formatCount(this.question.getFollowCount() - 1) }));
        this.adapter.new UnfollowQuestionTask(this.question, this.adapter.context).start(new String[] { this.question.getId(), UserManager.getAccount().getToken() });
      }
    } else {
      // Undoes the toggle the click already made, so the box does not show a follow that was never
      // sent.
      this.checkBox.setChecked(false);
      ToastUtil.showToast(this.adapter.context, "", 0);
    }
  }
}
