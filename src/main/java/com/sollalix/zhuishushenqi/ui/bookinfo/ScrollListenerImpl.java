/*
 * Scroll callback for the book screen. It watches two views' on-screen visibility through
 * getGlobalVisibleRect, reusing the activity's Rect fields.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.widget.ListenedScrollView;

final class ScrollListenerImpl implements ListenedScrollView.ScrollListener {
    private NewBookInfoActivity activity;

    ScrollListenerImpl(NewBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll() {
        boolean result = activity.mainContent.getGlobalVisibleRect(activity.visibleRect);
        // dataLoaded caches the last visibility of the main content, so the top bar colour is only
        // reset when that visibility flips. Visible content gives a transparent bar; hidden
        // content gives a white one.
        if (result != activity.dataLoaded) {
            activity.dataLoaded = result;
            if (activity.dataLoaded) {
                activity.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            } else {
                activity.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.bg_white));
            }
        }
        // The first time the recommendation frame is visible while priceLoaded is false,
        // markLoaded is called and any listener is told the frame became visible.
        if (activity.recommendFrame.getGlobalVisibleRect(activity.globalRect)) {
            if (!activity.priceLoaded) {
                NewBookInfoActivity.markLoaded(activity, true);
                if (activity.listener != null) {
                    activity.listener.onVisible();
                }
            }
        }
    }
}
