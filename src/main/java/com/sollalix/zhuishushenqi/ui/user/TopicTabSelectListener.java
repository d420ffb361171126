/*
 * Moves the topic page's pager to the index of the selected tab, keeping the pager and the tab
 * strip in step.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.flyco.tablayout.a.b_2;

final class TopicTabSelectListener implements b_2 {
    private UserTopicActivity activity;

    TopicTabSelectListener(UserTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        this.activity.pager.setCurrentItem(position);
    }
}
