/*
 * Extends ReaderViewPager with a callback for drags beyond the first or last page and a listener
 * for the selected page and the scroll state.
 */
package com.sollalix.zhuishushenqi.reader;

public interface VerticalViewPager extends ReaderViewPager
{
    interface OnEdgeListener
    {
        void onPageFirst();

        void onPageLast();
    }

    interface OnPageChangeListener
    {
        void onPageChanged(int position);

        void onPageStateChanged(int state);
    }

    void setOnEdgeListener(OnEdgeListener listener);

    void setPageListener(OnPageChangeListener listener);
}
