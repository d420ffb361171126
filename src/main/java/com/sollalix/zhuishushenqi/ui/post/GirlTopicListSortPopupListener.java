/*
 * On click, builds the sort popup with createSortPopup(activity, false), shows it as a dropdown
 * anchored below the clicked view, and switches the sort arrow to its up-pointing image.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class GirlTopicListSortPopupListener implements View.OnClickListener {

    private GirlTopicListActivity activity;

    GirlTopicListSortPopupListener(GirlTopicListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity.createSortPopup(activity, false).showAsDropDown(v);
        activity.sortArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.book_topic_top_arrow_up));
    }
}
