/*
 * Collapses the common post list's options panel on click, but only when it is open, and leaves
 * filter and sort state as they are.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class CollapseOnClickListener implements View.OnClickListener {
    private CommonPostListActivity activity;

    CollapseOnClickListener(CommonPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Because of this guard, repeated clicks on a closed panel do nothing.
        if (activity.optionsExpanded) {
            CommonPostListActivity.collapseOptions(activity);
            activity.optionsExpanded = false;
        }
    }
}
