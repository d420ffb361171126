/*
 * A ViewPager used as the reader's page view. Its constructor uses reflection to replace
 * ViewPager's private mScroller with a Scroller built on PagerInterpolator. The other methods
 * adapt ViewPager's adapter and page-change API to ReaderViewPager.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Horizontal page flipping. Pages settle with PagerInterpolator's ease-out.
 */
public class PagerWidget extends ViewPager implements ReaderViewPager
{
    public PagerWidget(Context context)
    {
        this(context, null);
    }

    public PagerWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        try
        {
            // If the field is missing or inaccessible, the exception is swallowed and the default
            // scroller stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(context, new PagerInterpolator(this)));
        }
        catch (Exception e)
        {
        }
    }

    public final void setPageChangeCallback(final PageChangeCallback callback)
    {
        // Previously added listeners are cleared, so each call replaces the callback rather than
        // adding another.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            public void onPageScrolled(int position, float offset, int offsetPixels)
            {
                callback.onPageScrolled(position, offset, offsetPixels);
            }

            public void onPageSelected(int position)
            {
                callback.onPageSelected(position);
            }

            public void onPageScrollStateChanged(int state)
            {
                callback.onPageScrollStateChanged(state);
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
}
