/*
 * Measures every child page at the given width with no height limit, takes the tallest, caps it at
 * maxHeight and lets ViewPager measure itself at exactly that height.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

// A pager whose height follows its tallest page, up to maxHeight.
public class CustomViewPager extends ViewPager {
    /**
     * MAX_VALUE means no cap until setMaxHeight is called; setMaxHeight requests a new layout so
     * the cap applies at once.
     */
    private int maxHeight = Integer.MAX_VALUE;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Only current children are measured, so pages the pager holds no view for do not
            // count.
            getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        // Example: pages of 300 and 500 px with maxHeight 400 give an exact height of 400.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.min(height, maxHeight), MeasureSpec.EXACTLY));
    }
}
