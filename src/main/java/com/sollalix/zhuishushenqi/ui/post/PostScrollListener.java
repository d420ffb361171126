/*
 * Hides the soft keyboard as soon as the user starts dragging the post list by touch; fling and
 * idle states and the per-frame scroll callback are ignored.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.widget.AbsListView;

import com.sollalix.zhuishushenqi.util.UserManager;

final class PostScrollListener implements AbsListView.OnScrollListener {
    private AbsPostActivity activity;

    PostScrollListener(AbsPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            UserManager.hideSoftInput(activity, view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
