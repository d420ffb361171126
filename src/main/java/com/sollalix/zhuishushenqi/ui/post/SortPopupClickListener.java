/*
 * Shows the girl-topic list's sort popup directly below the clicked view and turns the sort arrow
 * up. ResetArrowsOnDismissListener turns it back down.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class SortPopupClickListener implements View.OnClickListener {
    private GirlTopicListActivity activity;

    SortPopupClickListener(GirlTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the common list's version, no pixel offset is used, and the arrow comes from the
        // activity rather than a constructor argument.
        GirlTopicListActivity.createSortPopup(activity, true).showAsDropDown(v);
        activity.sortArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.book_topic_top_arrow_up));
    }
}
