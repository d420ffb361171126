/*
 * Collapses the options panel, clears the sort selection and marks the panel closed.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class CollapseOptionsClickListener implements View.OnClickListener {
    private CommonPostListActivity activity;

    CollapseOptionsClickListener(CommonPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the guarded collapse listener, this runs even when the panel is already closed.
        CommonPostListActivity.collapseOptions(activity);
        CommonPostListActivity.clearSortState(activity);
        activity.optionsExpanded = false;
    }
}
