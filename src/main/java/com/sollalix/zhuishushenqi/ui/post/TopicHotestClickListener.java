/*
 * On a click, switches the topic list to the "comment-count" sort. It marks the hottest view as
 * chosen among the three sort views, then refreshes.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class TopicHotestClickListener implements View.OnClickListener {
    private BookTopicListFragment fragment;

    TopicHotestClickListener(BookTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Assigned before refresh(); later page requests from the bottom listener read this field.
        fragment.sort = "comment-count";
        BookPostSortViews.select(fragment.getActivity(), fragment.hotestView, fragment.newestView, fragment.hotestView, fragment.defaultSortView);
        fragment.refresh();
    }
}
