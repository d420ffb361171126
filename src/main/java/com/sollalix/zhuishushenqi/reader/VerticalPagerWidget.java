/*
 * Makes a ViewPager page vertically. The page transformer moves each page from its horizontal slot
 * into a vertical one. Touch events are passed to the ViewPager with their x and y swapped, so
 * vertical drags drive its horizontal paging logic. onTouchEvent also measures the vertical drag
 * from the down point and reports drags past either end through the edge listener.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Pages a chapter top to bottom: a ViewPager whose pages are stacked vertically and whose drags
 * are turned by 90 degrees. Dragging past the first or last page reports the edge.
 */
public class VerticalPagerWidget extends ViewPager implements VerticalViewPager
{
    private OnEdgeListener edgeListener;
    private float downY;
    /**
     * Four times the system touch slop; a drag must exceed this before an edge is reported.
     */
    private int edgeDistance;

    public VerticalPagerWidget(Context context)
    {
        this(context, null);
    }

    public VerticalPagerWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        edgeDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new ViewPager.PageTransformer()
        {
            public void transformPage(View page, float position)
            {
                // Undoes the ViewPager's horizontal offset and stacks the page vertically: at
                // position 1 the page moves by -width in x and +height in y, so it sits directly
                // below the current one.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    public final void setOnEdgeListener(OnEdgeListener listener)
    {
        edgeListener = listener;
    }

    public final void setPageListener(final VerticalViewPager.OnPageChangeListener listener)
    {
        // Previous listeners are removed, so only the latest caller of this method is notified.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            public void onPageSelected(int position)
            {
                listener.onPageChanged(position);
            }

            public void onPageScrollStateChanged(int state)
            {
                listener.onPageStateChanged(state);
            }
        });
    }

    public final void setPagerAdapter(PagerAdapter adapter)
    {
        setAdapter(adapter);
    }

    public final PagerAdapter getPagerAdapter()
    {
        return getAdapter();
    }

    private MotionEvent swapXY(MotionEvent event)
    {
        float width = getWidth();
        float height = getHeight();
        // Maps y onto x scaled by width/height, and x onto y scaled the other way. On a 1080x1920
        // view, (270, 960) becomes (540, 480). A second call restores the original point.
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            downY = event.getY();
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // The event is changed in place, so it is swapped back before it reaches children or
        // onTouchEvent.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            downY = event.getY();
        else if (event.getAction() == MotionEvent.ACTION_UP && edgeListener != null && getAdapter() != null)
        {
            // A positive dy is a downward drag: dragging down on the first page reports
            // onPageFirst, and dragging up on the last page reports onPageLast.
            float dy = event.getY() - downY;
            if (getCurrentItem() == 0 && dy > edgeDistance)
                edgeListener.onPageFirst();
            else if (getCurrentItem() == getAdapter().getCount() - 1 && dy < -edgeDistance)
                edgeListener.onPageLast();
        }
        // Unlike onInterceptTouchEvent, the event is not swapped back after the ViewPager has
        // handled it.
        return super.onTouchEvent(swapXY(event));
    }
}
