/*
 * Sets the review sort to "updated", passes BookPostSortViews the default view as the chosen one
 * along with all three sort views, then refreshes the fragment.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class ReviewDefaultClickListener implements View.OnClickListener {
    private BookReviewListFragment fragment;

    ReviewDefaultClickListener(BookReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.sort = "updated";
        BookPostSortViews.select(fragment.getActivity(), fragment.defaultSortView, fragment.newestView, fragment.hotestView, fragment.defaultSortView);
        fragment.refresh();
    }
}
