/*
 * Lays out every adapter item in one row and scrolls the row by a single pixel offset. Touches
 * feed a GestureDetector: drags move the offset directly, flings run an OverScroller that
 * computeScroll polls each frame, and taps are matched to a child by its hit rectangle. Every
 * offset, adapter or data change ends in requestLayout. onLayout then rebuilds all children from
 * the adapter, shifted left by the offset, and records contentWidth, which bounds the next scroll.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

// A small horizontal list: every item is laid out side by side and the row scrolls and flings sideways.
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Horizontal scroll in pixels, kept between 0 and maxOffset() by scrollToOffset.
     */
    private int offset;
    /**
     * Sum of the children's measured widths from the last onLayout.
     */
    private int contentWidth;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling. Returning true lets the detector go on to
                // report scrolls and flings.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the previous x minus the current x, so dragging the finger left gives a
                // positive dx and increases the offset.
                scrollToOffset(offset + (int) dx);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated for the same reason: a leftward fling (negative vx) must
                // raise the offset. The 0..maxOffset() bounds keep the fling inside the content.
                scroller.fling(offset, 0, (int) -vx, 0, 0, maxOffset(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                // A child's index equals its adapter position because onLayout adds every item in
                // order, so the index is passed straight to performItemClick.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The offset is reset to 0 so the new data starts at its left edge. The old adapter is
        // unregistered first so its changes no longer trigger layouts here.
        adapter.registerDataSetObserver(observer);
        offset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked.
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        // A child's left is relative to the visible edge, so adding the offset gives its position
        // in the content. For example, left 40 at offset 100 scrolls to 140, which brings that
        // child to the left edge, clamped near the end.
        scrollToOffset(getChildAt(position).getLeft() + offset);
    }

    private int maxOffset() {
        // Example: three 120 px items in a 300 px view give a contentWidth of 360 and a maximum of
        // 60. Content narrower than the view gives 0.
        return Math.max(0, contentWidth - getWidth());
    }

    private void scrollToOffset(int newOffset) {
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        requestLayout();
    }

    @Override
    public void computeScroll() {
        // True while a fling is running. Each frame copies the fling's x into the offset and
        // schedules the next frame.
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // The detector also sees intercepted events, so onDown has already run. The first move
        // takes the gesture from the children, and later events arrive at onTouchEvent.
        return ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are discarded and recreated from the adapter on every layout, with no view
        // reuse.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // Each item takes its natural width and exactly the row's height. x accumulates the
            // widths so the items sit side by side before being shifted left by the offset.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x - offset, 0, x - offset + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
    }
}
