/*
 * Opens the book detail screen for the history entry that was tapped.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;

/**
 * Opens the book of a history row.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final ReadHistoryActivity activity;

    HistoryItemClickListener(ReadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the index into historyList, so list rows must
        // match its entries one for one.
        activity.startActivity(NewBookInfoActivity.createIntent(activity, activity.historyList.get(position).getBook_Id()));
    }
}
