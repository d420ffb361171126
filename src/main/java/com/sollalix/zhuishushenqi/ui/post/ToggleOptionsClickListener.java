/*
 * Toggles the common post list's options panel open or closed, keeps the state in optionsExpanded
 * and updates the toggle's content description. It follows the same flow as the girl-topic toggle.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class ToggleOptionsClickListener implements View.OnClickListener {
    private CommonPostListActivity activity;

    ToggleOptionsClickListener(CommonPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.optionsExpanded) {
            activity.optionsExpanded = false;
            CommonPostListActivity.collapseOptions(activity);
            activity.optionsToggle.setContentDescription("关闭选项");
            return;
        }
        // prepareOptions runs while optionsExpanded is still false, before the flag flips and
        // showOptions displays the panel.
        CommonPostListActivity.prepareOptions(activity);
        activity.optionsExpanded = true;
        CommonPostListActivity.showOptions(activity);
        activity.optionsToggle.setContentDescription("展开选项");
    }
}
