/*
 * Loads the next page of comments on the answer detail screen when its list reports that the last
 * item is reached.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

final class AnswerDetailLoadMoreListener implements ScrollLoadListView.OnLastItemListener {
    private NewBookHelpAnswerDetailActivity activity;

    AnswerDetailLoadMoreListener(NewBookHelpAnswerDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onLoadMore() {
        // A new load starts only when no comment task exists or the last one has finished, so
        // repeated scroll callbacks never run two loads at once.
        if (this.activity.loadCommentsTask == null || this.activity.loadCommentsTask.getStatus() == AsyncTask.Status.FINISHED) {
            this.activity.loadComments(false);
        }
    }
}
