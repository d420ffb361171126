/*
 * Refreshes a question detail screen's answer list: it logs an event, starts loading the newest
 * answers, overwrites both paging cursors and puts the list into its refreshing state.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

final class QuestionRefreshListener
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;

  QuestionRefreshListener(NewBookHelpQuestionDetailActivity paramNewBookHelpQuestionDetailActivity)
  {
    this.activity = paramNewBookHelpQuestionDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    EventLogger.logNewBookHelp(this.activity, "");
    NewBookHelpQuestionDetailActivity.loadNewestAnswers(this.activity);
    // Both next-page values are overwritten after the load call is issued, so later page requests
    // do not reuse the old cursors.
    this.activity.newestNextPage = "";
    this.activity.trendNextPage = "";
    this.activity.answerList.setRefreshing();
  }
}
