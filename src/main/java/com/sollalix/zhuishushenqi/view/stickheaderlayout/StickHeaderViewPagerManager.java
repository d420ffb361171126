/*
 * Connects a StickHeaderLayout to the lists on the pager's pages. Each PlaceHoderHeaderLayout that
 * is added is registered by position and given its placeholder height. After that, scroll reports
 * from the current page translate the header, and selecting a page jumps the header to the new
 * page's list offset. Any change in header height resizes every placeholder. The constructor
 * registers this object as both the page-change listener and the header's layout-change listener.
 */
package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

// Ties the pages' lists to the StickHeaderLayout: the current page's scroll moves the header, a page
// switch puts the header where the new page's list is, and every list gets a header-tall placeholder.
public class StickHeaderViewPagerManager implements ViewPager.OnPageChangeListener, View.OnLayoutChangeListener {
    private final StickHeaderLayout stickHeaderLayout;
    private final ViewPager viewPager;
    private final SparseArray<PlaceHoderHeaderLayout> placeHolders = new SparseArray<PlaceHoderHeaderLayout>();
    /**
     * Per page, whether pull to refresh is allowed there.
     */
    private final SparseBooleanArray pullToRefresh = new SparseBooleanArray();

    public StickHeaderViewPagerManager(StickHeaderLayout stickHeaderLayout, ViewPager viewPager) {
        this.stickHeaderLayout = stickHeaderLayout;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        stickHeaderLayout.getHeaderView().addOnLayoutChangeListener(this);
    }

    public void addPlaceHoderHeaderLayout(int position, PlaceHoderHeaderLayout layout, boolean canPullToRefresh) {
        placeHolders.put(position, layout);
        pullToRefresh.put(position, canPullToRefresh);
        layout.attach(this, position);
        // The header may not be laid out yet and report 0. onLayoutChange sets the real height
        // once the header's height changes.
        layout.setPlaceHolderHeight(stickHeaderLayout.getHeaderHeight());
    }

    public boolean isCanPullToRefresh() {
        PlaceHoderHeaderLayout layout = placeHolders.get(viewPager.getCurrentItem());
        // Pages that were never added count as not refreshable.
        return layout != null && pullToRefresh.get(viewPager.getCurrentItem()) && layout.isListAtTop();
    }

    void onListScroll(int position, int scrollY) {
        if (position == viewPager.getCurrentItem()) {
            // Example: a 400 px header with a 100 px sticky bar can move 300 px. A list scrolled
            // 120 shifts it up 120, and one scrolled 500 shifts it up 300.
            stickHeaderLayout.scrollHeaderTo(scrollY);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a height change matters; moves and width changes leave the placeholders alone.
        if (bottom - top != oldBottom - oldTop) {
            for (int i = 0; i < placeHolders.size(); i++) {
                placeHolders.valueAt(i).setPlaceHolderHeight(bottom - top);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        PlaceHoderHeaderLayout layout = placeHolders.get(position);
        if (layout != null) {
            stickHeaderLayout.scrollHeaderTo(layout.getListScrollY());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
