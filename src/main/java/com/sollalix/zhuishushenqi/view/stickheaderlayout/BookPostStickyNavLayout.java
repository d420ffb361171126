/*
 * Scrolls itself vertically by up to the header's height, with the children expected in the order
 * header, indicator, pager. onMeasure gives the pager the view height minus the indicator, so the
 * total exceeds the view by exactly the header height; that is the range scrollTo clamps to.
 * onInterceptTouchEvent takes a vertical drag only when it can move the header, checking the
 * current page's list through currentListCanScrollUp. onTouchEvent then scrolls by each move's
 * delta, and the two touch methods share lastY and dragging.
 */
package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A vertical header, tab indicator and pager: scrolling up first slides the header away, then the
 * lists in the pager scroll; the header comes back once the current list is at its top.
 */
public class BookPostStickyNavLayout extends LinearLayout {
    private int touchSlop;
    private float lastY;
    /**
     * Set once a move passes the touch slop or the gesture has been intercepted; cleared on down,
     * up and cancel.
     */
    private boolean dragging;

    public BookPostStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getMaxScroll() {
        // The header's height is the whole scroll range; at that scroll the indicator sits at the
        // top.
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    public void setExpanded(boolean expanded) {
        scrollTo(0, expanded ? 0 : getMaxScroll());
    }

    public boolean isContentAtTop() {
        // True only when the header is fully shown and the current list has nothing above.
        return getScrollY() == 0 && !currentListCanScrollUp();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 3) {
            return;
        }
        View pager = getChildAt(2);
        // Example: a 1000 px view, an 80 px indicator and a 300 px header give a 920 px pager and
        // a measured height of 1300, so scrolling runs from 0 to 300.
        int pagerHeight = getMeasuredHeight() - getChildAt(1).getMeasuredHeight();
        pager.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pagerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(),
                getChildAt(0).getMeasuredHeight() + getChildAt(1).getMeasuredHeight() + pagerHeight);
    }

    @Override
    public void scrollTo(int x, int y) {
        // This also bounds scrollBy, which goes through scrollTo.
        super.scrollTo(x, Math.max(0, Math.min(y, getMaxScroll())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    // An upward drag hides the header while any of it shows. A downward drag
                    // reveals it only if the list cannot scroll further up, so the list scrolls
                    // first.
                    boolean hideHeader = dy < 0 && getScrollY() < getMaxScroll();
                    boolean showHeader = dy > 0 && getScrollY() > 0 && !currentListCanScrollUp();
                    if (hideHeader || showHeader) {
                        dragging = true;
                        // Reset so the first scrolled delta is measured from here, not from the
                        // down position.
                        lastY = event.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up gives a negative dy, which raises scrollY and slides the
                    // header away.
                    scrollBy(0, (int) -dy);
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean currentListCanScrollUp() {
        if (getChildCount() < 3 || !(getChildAt(2) instanceof ViewPager)) {
            return false;
        }
        ViewPager pager = (ViewPager) getChildAt(2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll is the one filling the pager.
            if (page.getLeft() == pager.getScrollX()) {
                AbsListView list = findList(page);
                // canScrollVertically(-1) is true when the list has content above what it shows.
                return list != null && list.canScrollVertically(-1);
            }
        }
        return false;
    }

    /**
     * Searches depth-first: returns the view itself if it is a list, otherwise the first visible
     * list among its descendants, or null.
     */
    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView list = findList(group.getChildAt(i));
                if (list != null && list.getVisibility() == VISIBLE) {
                    return list;
                }
            }
        }
        return null;
    }
}
