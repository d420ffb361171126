/*
 * Blocks swipe paging: both touch methods return false, so gestures pass through to the pages or
 * back up to the parent, and only setCurrentItem changes the page.
 */
package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

// A pager that ignores swipes; pages change only through setCurrentItem.
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting lets the page contents keep their own touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
