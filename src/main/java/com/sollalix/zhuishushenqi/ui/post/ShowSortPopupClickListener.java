/*
 * Opens the common post list's sort popup under the clicked view and turns the given arrow to
 * point up, the state that ArrowResetOnDismissListener reverses.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.R;

final class ShowSortPopupClickListener implements View.OnClickListener {
    private CommonPostListActivity activity;
    private ImageView arrow;

    ShowSortPopupClickListener(CommonPostListActivity activity, ImageView arrow) {
        this.activity = activity;
        this.arrow = arrow;
    }

    @Override
    public final void onClick(View v) {
        // The offset (0, 1) places the popup one pixel below the anchor's bottom edge. The
        // argument 1 goes to createSortPopup as given.
        CommonPostListActivity.createSortPopup(activity, 1).showAsDropDown(v, 0, 1);
        this.arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.book_topic_top_arrow_up));
    }
}
