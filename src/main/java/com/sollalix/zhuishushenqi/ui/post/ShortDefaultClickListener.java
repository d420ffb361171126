/*
 * On a click, switches the short-review list to the "lastUpdated" sort. It marks the default view
 * as chosen among the three sort views, then refreshes the list.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class ShortDefaultClickListener implements View.OnClickListener {
    private BookShortListFragment fragment;

    ShortDefaultClickListener(BookShortListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Assigned before refresh(); the bottom listener sends this same field with every later
        // page request.
        fragment.sort = "lastUpdated";
        BookPostSortViews.select(fragment.getActivity(), fragment.defaultSortView, fragment.newestView, fragment.hotestView, fragment.defaultSortView);
        fragment.refresh();
    }
}
