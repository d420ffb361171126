/*
 * When a girl-topic list popup is dismissed, sets both the sort and filter arrows back to the
 * down-pointing image, undoing the up arrow set when the popup opened.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.R;

final class ResetArrowsOnDismissListener implements PopupWindow.OnDismissListener {
    private GirlTopicListActivity activity;

    ResetArrowsOnDismissListener(GirlTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Both arrows are reset, so the same listener fits the sort popup and the filter popup.
        activity.sortArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.book_topic_top_arrow_down));
        activity.filterArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.book_topic_top_arrow_down));
    }
}
