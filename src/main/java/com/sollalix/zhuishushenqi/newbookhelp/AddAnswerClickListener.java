/*
 * Handles a tap on the add-answer area of a question row that has no best answer. When UserManager
 * reports a logged-in user, it opens AddAnswerActivity with the question id and then logs an event
 * for layout types 0, 2 and 3. Otherwise it opens the login screen instead. The adapter supplies
 * both the context and the layout type.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class AddAnswerClickListener
  implements View.OnClickListener
{
  private NewBookHelpQuestonBean.QuestionsBean question;
  private NewBookHelpItem adapter;

  AddAnswerClickListener(NewBookHelpItem paramNewBookHelpItem, NewBookHelpQuestonBean.QuestionsBean paramQuestionsBean)
  {
    this.adapter = paramNewBookHelpItem;
    this.question = paramQuestionsBean;
  }

  @Override
  public final void onClick(View paramView) {
    // Without a login the answer screen is never opened; the user goes to AuthLoginActivity
    // instead.
    if (UserManager.isLoggedIn()) {
      Intent localIntent = new Intent(this.adapter.context, AddAnswerActivity.class);
      localIntent.putExtra("questionId", this.question.getId());
      this.adapter.context.startActivity(localIntent);
      // Layout type 1, and any value other than 0, 2 and 3, logs nothing here.
      switch (this.adapter.layoutType)
      {
      case 0:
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
    } else {
      this.adapter.context.startActivity(AuthLoginActivity.createIntent(this.adapter.context));
    }
  }
}
