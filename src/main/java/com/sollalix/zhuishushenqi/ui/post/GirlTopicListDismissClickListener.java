/*
 * Closes the sort popup on click only when popupVisible says one is open, then clears that flag so
 * a second click does nothing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class GirlTopicListDismissClickListener implements View.OnClickListener {

    private GirlTopicListActivity activity;

    GirlTopicListDismissClickListener(GirlTopicListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.popupVisible) {
            com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity.dismissSortPopup(activity);
            activity.popupVisible = false;
        }
    }
}
