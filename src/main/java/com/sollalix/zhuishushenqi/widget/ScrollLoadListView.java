/*
 * List view that registers itself as its own scroll listener and keeps the caller's listener
 * aside, so each scroll callback goes first to the caller's listener and then, in onScroll, to the
 * load-more check.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollLoadListView extends ListView implements AbsListView.OnScrollListener {
    private OnLastItemListener lastItemListener;
    private AbsListView.OnScrollListener scrollListener;

    public interface OnLastItemListener {
        void onLoadMore();
    }

    public ScrollLoadListView(Context context) {
        this(context, null);
    }

    public ScrollLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called so the list itself stays registered; the override below only stores a
        // listener.
        super.setOnScrollListener(this);
    }

    public void setOnLastItemListener(OnLastItemListener listener) {
        this.lastItemListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Stored instead of registered, so outside code cannot detach the load-more check.
        this.scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Fires on every scroll callback while the last item is visible, so onLoadMore can be
        // called many times; an empty list never fires. Example: first 15, visible 5, total 20
        // gives 20 >= 20.
        if (lastItemListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            lastItemListener.onLoadMore();
        }
    }
}
