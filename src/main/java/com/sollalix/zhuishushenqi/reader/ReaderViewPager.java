/*
 * Gives the reader one set of calls, whichever pager is in use, to set the adapter and move
 * between items, plus a callback whose three methods mirror ViewPager's page-change listener.
 */
package com.sollalix.zhuishushenqi.reader;

import android.support.v4.view.PagerAdapter;

/**
 * The pager the reader pages in, horizontal (PagerWidget) or vertical (VerticalPagerWidget).
 */
public interface ReaderViewPager
{
    interface PageChangeCallback
    {
        void onPageScrolled(int position, float offset, int offsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    void setPagerAdapter(PagerAdapter adapter);

    PagerAdapter getPagerAdapter();

    void setCurrentItem(int item, boolean smoothScroll);

    int getCurrentItem();
}
