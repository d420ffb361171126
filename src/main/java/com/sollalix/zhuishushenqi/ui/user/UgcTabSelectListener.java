/*
 * Moves the UGC page's pager to the index of the selected tab, keeping the pager and the tab strip
 * in step.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.flyco.tablayout.a.b_2;

final class UgcTabSelectListener implements b_2 {
    private UserUGCActivity activity;

    UgcTabSelectListener(UserUGCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        this.activity.pager.setCurrentItem(position);
    }
}
