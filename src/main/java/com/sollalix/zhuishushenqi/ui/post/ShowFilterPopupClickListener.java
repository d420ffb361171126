/*
 * On a click, opens the post list's sort popup under the tapped view and flips the filter arrow to
 * its upward image.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class ShowFilterPopupClickListener implements View.OnClickListener {
    private CommonPostListActivity activity;

    ShowFilterPopupClickListener(CommonPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The popup is anchored below the clicked view, shifted 0 px horizontally and 1 px down.
        CommonPostListActivity.createSortPopup(activity, 2).showAsDropDown(v, 0, 1);
        activity.filterArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.book_topic_top_arrow_up));
    }
}
