/*
 * Holds one page's ListView and keeps an empty, unclickable header row at its top sized to the
 * sticky header, so the first rows start below the header drawn over them. It makes itself the
 * list's only scroll listener and forwards every callback to the listener set through
 * setOnListViewScrollListener. It also reports its scroll offset to the manager and page position
 * supplied by attach.
 */
package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

// Wraps a page's ListView and gives it an empty first header as tall as the StickHeaderLayout's
// header, so the list starts below it; reports the list's scroll to the manager.
public class PlaceHoderHeaderLayout extends FrameLayout implements AbsListView.OnScrollListener {
    private ListView listView;
    private View placeHolder;
    private AbsListView.OnScrollListener scrollListener;
    private StickHeaderViewPagerManager manager;
    private int position;

    public PlaceHoderHeaderLayout(Context context) {
        super(context);
    }

    public PlaceHoderHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Only the first ListView child is used. One must exist by the end of inflation,
            // because the placeholder is added to it.
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                break;
            }
        }
        placeHolder = new View(getContext());
        // The height starts at 0 until the manager sets it to the header's height.
        placeHolder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(placeHolder, null, false);
        listView.setOnScrollListener(this);
    }

    public void setOnListViewScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    void attach(StickHeaderViewPagerManager manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    void setPlaceHolderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) placeHolder.getLayoutParams();
        // The layout params are reapplied only when the height actually changes, avoiding a
        // relayout on every call.
        if (params.height != height) {
            params.height = height;
            placeHolder.setLayoutParams(params);
        }
    }

    int getListScrollY() {
        View first = listView.getChildAt(0);
        if (first == null) {
            return 0;
        }
        if (listView.getFirstVisiblePosition() > 0) {
            // Once the placeholder row is off screen, the list has scrolled past the whole header.
            // The largest int is reported, and the header layout clamps it to its maximum scroll.
            return Integer.MAX_VALUE;
        }
        // Example: a placeholder top at -150 means 150 px scrolled.
        return -first.getTop();
    }

    boolean isListAtTop() {
        View first = listView.getChildAt(0);
        // An empty list counts as being at the top.
        return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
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
        if (manager != null) {
            // Called on every scroll callback; the manager ignores it unless this page is the
            // current one.
            manager.onListScroll(position, getListScrollY());
        }
    }
}
