/*
 * Hides both the loading view and the empty view of the topic list; as a Runnable it can be posted
 * to run later.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class GirlTopicListHideLoadingRunnable implements Runnable {

    private GirlTopicListActivity activity;

    GirlTopicListHideLoadingRunnable(GirlTopicListActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
    }
}
