/*
 * Asks the activity for the next page of memes once the list has scrolled to its last item. The
 * activity's loading and reachedEnd flags stop a second request while one is running and any
 * requests after the last page.
 */
package com.sollalix.zhuishushenqi.ui;

import android.widget.AbsListView;

final class MemeScrollListener implements AbsListView.OnScrollListener {
    private FunMemeActivity activity;

    MemeScrollListener(FunMemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the next page is asked for when the last item shows
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !activity.loading && !activity.reachedEnd) {
            // The flag is set before the task starts because onScroll fires repeatedly while the
            // end stays visible. For example, first 10 plus visible 5 against a total of 15
            // matches on every scroll frame.
            activity.loading = true;
            activity.new MemeLoadTask().start(new Void[0]);
        }
    }
}
