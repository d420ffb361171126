/*
 * Handles a drop in SortHomeTopicActivity. It moves the dragged topic within the activity's list
 * and refreshes the adapter. It then saves the new order of block names as the "LocalBlockSort"
 * preference and marks the topics as changed.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.arcsoft.hpay100.b.c;
import com.mobeta.android.dslv.DragSortListView;
import com.sollalix.zhuishushenqi.model.HomeTopicBean;

final class TopicOrderDropListener implements DragSortListView.DropListener {
    private SortHomeTopicActivity activity;

    TopicOrderDropListener(SortHomeTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void drop(int from, int to) {
        if (from == to) {
            return;
        }
        // After removal, inserting at to leaves the item at final index to: moving 0 to 2 in [a,
        // b, c] gives [b, c, a].
        HomeTopicBean topic = activity.topics.remove(from);
        activity.topics.add(to, topic);
        activity.adapter.notifyDataSetChanged();
        // Blocks are joined with "##", so blocks a, b, c are stored as "a##b##c".
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < activity.topics.size(); i++) {
            if (i > 0) {
                order.append("##");
            }
            order.append(activity.topics.get(i).getBlock());
        }
        c.putPreference(activity, "LocalBlockSort", order.toString());
        SortHomeTopicActivity.markTopicsChanged(activity, true);
    }
}
