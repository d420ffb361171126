/*
 * Opens the question detail screen when a whole row is tapped, using request code 101 so the
 * hosting activity receives the outcome. It passes the question id and answer count and logs an
 * event for layout types 0 to 3. It does nothing while a NewBookHelpFirstPageActivity2 host
 * reports userTouching.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class QuestionDetailResultClickListener
  implements View.OnClickListener
{
  private NewBookHelpQuestonBean.QuestionsBean question;
  private NewBookHelpItem adapter;

  QuestionDetailResultClickListener(NewBookHelpItem paramNewBookHelpItem, NewBookHelpQuestonBean.QuestionsBean paramQuestionsBean)
  {
    this.adapter = paramNewBookHelpItem;
    this.question = paramQuestionsBean;
  }

  @Override
  public final void onClick(View paramView) {
    if (!(this.adapter.context instanceof NewBookHelpFirstPageActivity2) || !((NewBookHelpFirstPageActivity2)this.adapter.context).userTouching)
    {
      Intent localIntent = new Intent(this.adapter.context, NewBookHelpQuestionDetailActivity.class);
      localIntent.putExtra("questionId", this.question.getId());
      localIntent.putExtra("answerCount", this.question.getAnswerCount());
      // Started from adapter.activity rather than context because startActivityForResult needs an
      // Activity; the host must match request code 101.
      this.adapter.activity.startActivityForResult(localIntent, 101);
      switch (this.adapter.layoutType)
      {
      case 0:
        EventLogger.logNewBookHelp(this.adapter.context, "");
        break;
      case 1:
        EventLogger.logNewBookHelp(this.adapter.context, "");
        break;
      case 2:
        EventLogger.logNewBookHelp(this.adapter.context, "");
        break;
      case 3:
        EventLogger.logNewBookHelp(this.adapter.context, "");
        break;
      default:
        break;
      }
    }
  }
}
