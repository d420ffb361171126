/*
 * Runnable that hides both the refresh progress view and the loading view of the common post list
 * in one step.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class HideLoadingViewsRunnable implements Runnable {
    private CommonPostListActivity activity;

    HideLoadingViewsRunnable(CommonPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshProgress.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.GONE);
    }
}
