/*
 * Opens the category popup (which 0) under the clicked bar with a one-pixel vertical offset, and
 * switches the category arrow to its up image.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class OpenCategoryPopupClickListener implements View.OnClickListener {
    private ReviewListActivity activity;

    OpenCategoryPopupClickListener(ReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.createPopupWindow(0).showAsDropDown(view, 0, 1);
        activity.leftArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.book_topic_top_arrow_up));
    }
}
