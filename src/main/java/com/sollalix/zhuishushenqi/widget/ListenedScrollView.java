/*
 * Scroll view that tells one ScrollListener about every change of scroll position, after the
 * normal scroll handling, without passing the positions on.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ListenedScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the view's scroll state is current when the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolls are simply not reported.
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }

    public interface ScrollListener {
        void onScroll();
    }
}
