/*
 * Copies the topic list's scroll position into the fragment's pageOffset and itemCount. When
 * scrolling stops with the last row showing, it runs the topic list's load-more check.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.widget.AbsListView;

final class TopicListScrollListener implements AbsListView.OnScrollListener {
    private BookTopicListFragment fragment;

    TopicListScrollListener(BookTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: first visible row 12 with 8 rows visible and a total of 20 gives 20 >= 20, so
        // more rows are requested. A total of 0 never triggers this.
        if (scrollState == SCROLL_STATE_IDLE && fragment.itemCount > 0 && fragment.pageOffset >= fragment.itemCount) {
            new TopicListBottomListener(fragment).onLoadMore();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible row; compared with itemCount once scrolling goes idle.
        fragment.pageOffset = firstVisibleItem + visibleItemCount;
        fragment.itemCount = totalItemCount;
    }
}
