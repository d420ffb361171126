package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// Pull to refresh: reload the question, which then reloads the first page of answers.
final class AnswerListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private NewBookHelpQuestionDetailActivity activity;

    AnswerListRefreshListener(NewBookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.trendNextPage = null;
        this.activity.newestNextPage = null;
        this.activity.loadQuestion();
    }
}
