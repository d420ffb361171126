/*
 * Sets the review sort to "helpful", passes BookPostSortViews the hottest view as the chosen one
 * along with all three sort views, then refreshes the fragment.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class ReviewHotestClickListener implements View.OnClickListener {
    private BookReviewListFragment fragment;

    ReviewHotestClickListener(BookReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.sort = "helpful";
        BookPostSortViews.select(fragment.getActivity(), fragment.hotestView, fragment.newestView, fragment.hotestView, fragment.defaultSortView);
        fragment.refresh();
    }
}
