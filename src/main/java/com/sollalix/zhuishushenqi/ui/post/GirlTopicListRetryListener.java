/*
 * On click, dismisses the sort popup, reloads the topics through loadTopics and clears
 * popupVisible, so the dismiss listener then treats the popup as closed.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class GirlTopicListRetryListener implements android.view.View.OnClickListener {

    private GirlTopicListActivity activity;

    GirlTopicListRetryListener(GirlTopicListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity.dismissSortPopup(activity);
        com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity.loadTopics(activity);
        activity.popupVisible = false;
    }
}
