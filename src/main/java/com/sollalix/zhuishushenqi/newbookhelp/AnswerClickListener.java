/*
 * Opens the answer detail screen when the best-answer content in a list row is tapped. It passes
 * the answer id and the question's answer count, then logs an event for layout types 0, 1 and 3.
 * When the hosting context is a NewBookHelpFirstPageActivity2 whose userTouching flag is set, the
 * tap is ignored completely: no screen opens and nothing is logged.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class AnswerClickListener
  implements View.OnClickListener
{
  private NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean bestAnswer;
  private NewBookHelpQuestonBean.QuestionsBean question;
  private NewBookHelpItem adapter;

  AnswerClickListener(NewBookHelpItem paramNewBookHelpItem, NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean paramBestAnswerBean, NewBookHelpQuestonBean.QuestionsBean paramQuestionsBean)
  {
    this.adapter = paramNewBookHelpItem;
    this.bestAnswer = paramBestAnswerBean;
    this.question = paramQuestionsBean;
  }

  @Override
  public final void onClick(View paramView) {
    // Any host context that is not a NewBookHelpFirstPageActivity2 always passes this check.
    if (!(this.adapter.context instanceof NewBookHelpFirstPageActivity2) || !((NewBookHelpFirstPageActivity2)this.adapter.context).userTouching)
    {
      Intent localIntent = new Intent(this.adapter.context, NewBookHelpAnswerDetailActivity.class);
      localIntent.putExtra("answerId", this.bestAnswer.getId());
      localIntent.putExtra("answerCount", this.question.getAnswerCount());
      this.adapter.context.startActivity(localIntent);
      // Layout type 2 logs nothing on this path.
      switch (this.adapter.layoutType)
      {
      case 0:
        EventLogger.logNewBookHelp(this.adapter.context, "");
        break;
      case 1:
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
