/*
 * Click handler that collapses the common post list's options panel, clears the filter selection
 * and marks the panel closed.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class CollapseFilterClickListener implements View.OnClickListener {
    private CommonPostListActivity activity;

    CollapseFilterClickListener(CommonPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CommonPostListActivity.collapseOptions(activity);
        CommonPostListActivity.clearFilterState(activity);
        // The flag is cleared last, so toggle listeners treat the next click as an open.
        activity.optionsExpanded = false;
    }
}
