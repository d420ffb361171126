/*
 * Mirrors page changes back onto the tab radio group: page 0 checks rb_publish and page 1 checks
 * rb_attention, the reverse of BookHelpCheckChangeListener. Scroll progress and scroll state
 * callbacks are ignored.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.support.v4.view.ViewPager;

import com.sollalix.zhuishushenqi.R;

final class BookHelpPageChangeListener implements ViewPager.OnPageChangeListener {
    private MyBookHelpActivity activity;

    BookHelpPageChangeListener(MyBookHelpActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (position) {
            case 0:
                this.activity.tabGroup.check(R.id.rb_publish);
                return;
            case 1:
                this.activity.tabGroup.check(R.id.rb_attention);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
