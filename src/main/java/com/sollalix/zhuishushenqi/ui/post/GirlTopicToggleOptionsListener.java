/*
 * Toggles the girl-topic list's options panel. A click while it is open collapses it, and a click
 * while it is closed prepares and then shows it. The toggle's content description is updated both
 * ways.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class GirlTopicToggleOptionsListener implements View.OnClickListener {
    private GirlTopicListActivity activity;

    GirlTopicToggleOptionsListener(GirlTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.optionsExpanded) {
            activity.optionsExpanded = false;
            GirlTopicListActivity.collapseOptions(activity);
            activity.optionsToggle.setContentDescription("关闭选项");
            return;
        }
        // prepareOptions runs while optionsExpanded is still false, before the flag flips and
        // showOptions displays the panel.
        GirlTopicListActivity.prepareOptions(activity);
        activity.optionsExpanded = true;
        GirlTopicListActivity.showOptions(activity);
        activity.optionsToggle.setContentDescription("展开选项");
    }
}
