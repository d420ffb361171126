/*
 * Keeps a CommunityForumFragment's dot indicator in step with its pager. A page selection stores
 * the index in the fragment's currentPage and repaints every dot. Scroll callbacks do nothing.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.support.v4.view.ViewPager;

import com.sollalix.zhuishushenqi.R;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private CommunityForumFragment fragment;

    PageChangeListener(CommunityForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.currentPage = position;
        // This expects one dot child per page, in page order. With three dots and position 1, only
        // the second dot's v_dot gets the selected background.
        for (int i = 0; i < fragment.dotContainer.getChildCount(); i++) {
            fragment.dotContainer.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(
                    i == position ? R.drawable.home_topic_dot_selected : R.drawable.home_topic_dot_normal);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
