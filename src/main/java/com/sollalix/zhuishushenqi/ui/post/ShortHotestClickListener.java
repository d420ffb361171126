/*
 * On a click, switches the short-review list to the "likeCount" sort. It marks the hottest view as
 * chosen among the three sort views, then refreshes the list.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class ShortHotestClickListener implements View.OnClickListener {
    private BookShortListFragment fragment;

    ShortHotestClickListener(BookShortListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Assigned before refresh(); the bottom listener sends this same field with every later
        // page request.
        fragment.sort = "likeCount";
        BookPostSortViews.select(fragment.getActivity(), fragment.hotestView, fragment.newestView, fragment.hotestView, fragment.defaultSortView);
        fragment.refresh();
    }
}
