/*
 * Sizes a pager to its tallest page and claims each touch gesture for itself. onMeasure measures
 * every page with an unbounded height and fixes the pager to the largest result. On each
 * ACTION_DOWN, dispatchTouchEvent tells the parent chain not to intercept, so the enclosing list
 * does not take over the moves that follow.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The topic pager in the community list header: as tall as its tallest page, and it keeps
 * horizontal swipes from the list around it.
 */
public class HomeTopicViewPager extends ViewPager {

    public HomeTopicViewPager(Context context) {
        super(context);
    }

    public HomeTopicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified height lets each page report its natural height instead of being
            // squeezed to the incoming spec.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no pages, or only zero-height ones, the caller's spec is kept. Otherwise, pages of
        // 180 and 240 px make the pager exactly 240 px.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }
}
