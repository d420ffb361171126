/*
 * Shows the number of new community topics for the open book: the reported topic count minus the
 * visits saved in BookTopicEnterRecord.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.view.View;

import com.sollalix.zhuishushenqi.db.BookTopicEnterRecord;
import com.sollalix.zhuishushenqi.util.ReadCountNotifier;

final class VisitCountListener implements ReadCountNotifier.ReadCountListener {

    private NewBookInfoActivity activity;

    VisitCountListener(NewBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountUpdated(String bookId, int topicCount) {
        // Updates for other books are ignored.
        if (activity.bookId.equals(bookId)) {
            BookTopicEnterRecord topicEnter = BookTopicEnterRecord.get(bookId);
            // For example, 1200 topics and 150 saved visits give 1050, which is shown as "999+". A
            // result of zero or below hides the badge.
            int finalCount = topicCount - topicEnter.getVisitCount();
            // A missing badge view leaves the screen unchanged.
            if (activity.communityText != null) {
                if (finalCount <= 0) {
                    activity.communityText.setVisibility(View.GONE);
                } else {
                    String countStr;
                    if (finalCount <= 999) {
                        countStr = "" + finalCount;
                    } else {
                        countStr = "999+";
                    }
                    activity.communityText.setVisibility(View.VISIBLE);
                    activity.communityText.setText(countStr);
                }
            }
        }
    }
}
