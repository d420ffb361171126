/*
 * Click handler that opens the filter by calling showFilter on the main UGC activity.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class ShowFilterClickListener implements View.OnClickListener {
    private UGCMainActivity activity;

    ShowFilterClickListener(UGCMainActivity param) {
        this.activity = param;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.showFilter();
    }
}
