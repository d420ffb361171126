/*
 * On click, dismisses the sort popup, resets the topic list through resetTopics and clears
 * popupVisible; the popup is dismissed before the reset.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class GirlTopicListResetListener implements android.view.View.OnClickListener {

    private GirlTopicListActivity activity;

    GirlTopicListResetListener(GirlTopicListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity.dismissSortPopup(activity);
        com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity.resetTopics(activity);
        activity.popupVisible = false;
    }
}
