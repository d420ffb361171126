/*
 * Keeps the view pager in step with the tab radio group: rb_publish shows page 0, rb_attention
 * shows page 1, and any other id is ignored.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.RadioGroup;

import com.sollalix.zhuishushenqi.R;

final class BookHelpCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
    private MyBookHelpActivity activity;

    BookHelpCheckChangeListener(MyBookHelpActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            // BookHelpPageChangeListener maps pages back to these ids, so both classes must agree
            // on the pairing.
            case R.id.rb_attention:
                this.activity.viewPager.setCurrentItem(1);
                return;
            case R.id.rb_publish:
                this.activity.viewPager.setCurrentItem(0);
                return;
            default:
                return;
        }
    }
}
