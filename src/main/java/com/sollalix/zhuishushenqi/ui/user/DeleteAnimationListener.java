/*
 * Deletes a read-history record after its row's exit animation ends. It removes the rows with the
 * book's Book_Id from ReadHistoryInfo, drops the entry at the stored position from the activity's
 * historyList, and refreshes the adapter, so the row leaves the list only once it has animated
 * out.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.animation.Animation;

import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;

/**
 * Deletes a history record once its row has animated out.
 */
final class DeleteAnimationListener implements Animation.AnimationListener {
    private final ReadHistoryActivity activity;
    private final ReadHistoryInfo info;
    /**
     * Index into historyList taken when the delete was confirmed; onAnimationEnd removes whatever
     * entry sits there then.
     */
    private final int position;

    DeleteAnimationListener(ReadHistoryActivity activity, ReadHistoryInfo info, int position) {
        this.activity = activity;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DatabaseManager.getInstance().delete("ReadHistoryInfo", "Book_Id=?", new String[]{info.getBook_Id()});
        activity.historyList.remove(position);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
