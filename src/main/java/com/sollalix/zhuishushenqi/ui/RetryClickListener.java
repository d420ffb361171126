/*
 * Reloads the list screen by calling its loadData again each time the bound view is tapped.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private MhdListActivity activity;

    RetryClickListener(MhdListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadData();
    }
}
