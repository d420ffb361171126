/*
 * On a click, switches the short-review list to the "created" sort. It marks the newest view as
 * chosen among the three sort views, then refreshes.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class ShortNewestClickListener implements View.OnClickListener {
    private BookShortListFragment fragment;

    ShortNewestClickListener(BookShortListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Assigned before refresh(); later page requests read this field as well.
        fragment.sort = "created";
        BookPostSortViews.select(fragment.getActivity(), fragment.newestView, fragment.newestView, fragment.hotestView, fragment.defaultSortView);
        fragment.refresh();
    }
}
