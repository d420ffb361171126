/*
 * Upvotes a row's best answer. A logged-in tap updates the UI at once: the box is checked and
 * locked, and the count view shows the stored upvote count plus one. PriseAnswerTask is then
 * started with the answer id and token. A logged-out tap unchecks the box and shows a toast
 * instead.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

final class UpvoteClickListener
  implements View.OnClickListener
{
  private TextView countView;
  private CheckBox checkBox;
  private NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean bestAnswer;
  private NewBookHelpItem adapter;

  UpvoteClickListener(NewBookHelpItem paramNewBookHelpItem, CheckBox paramCheckBox, TextView paramTextView, NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean paramBestAnswerBean)
  {
    this.adapter = paramNewBookHelpItem;
    this.checkBox = paramCheckBox;
    this.countView = paramTextView;
    this.bestAnswer = paramBestAnswerBean;
  }

  @Override
  public final void onClick(View paramView) {
    if (!UserManager.isLoggedIn()) {
      this.checkBox.setChecked(false);
      ToastUtil.showToast(this.adapter.context, "", 0);
    } else {
      // Locking the box stops a second tap from sending another upvote; bindData locks it the same
      // way for answers already upvoted.
      this.checkBox.setChecked(true);
      this.checkBox.setEnabled(false);
      this.checkBox.setClickable(false);

      // Shown even if the count was zero, because bindData hides a zero count; example: a stored
      // count of 0 was hidden and now shows text formatted from 1.
      this.countView.setVisibility(View.VISIBLE);
      this.countView.setText(String.format("", new Object[] { c.formatCount(this.bestAnswer.getUpvoteCount() + 1) }));

      this.adapter.new PriseAnswerTask(this.bestAnswer, this.adapter.context).start(new String[] { this.bestAnswer.getId(), UserManager.getAccount().getToken() });
    }
  }
}
