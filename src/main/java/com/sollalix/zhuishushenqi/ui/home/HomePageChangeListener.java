/*
 * Keeps the home tab strip in step with the pager: when a page is selected, the tab at the same
 * index becomes current, and the scroll callbacks do nothing.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.support.v4.view.ViewPager;

final class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    private HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public final void onPageSelected(int i) {
        activity.tabLayout.setCurrentTab(i);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }
}
