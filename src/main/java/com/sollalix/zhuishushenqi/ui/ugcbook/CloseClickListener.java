/*
 * Click handler that closes the main UGC screen's menu by calling dismissMenu on the activity it
 * was built with.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private UGCMainActivity activity;

    CloseClickListener(UGCMainActivity param) {
        this.activity = param;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.dismissMenu();
    }
}
