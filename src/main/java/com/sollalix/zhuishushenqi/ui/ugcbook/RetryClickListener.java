/*
 * Retry button handler; it calls the same reload on the detail activity as ReloadClickListener.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private UGCDetailActivity activity;

    RetryClickListener(UGCDetailActivity param) {
        this.activity = param;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.reload();
    }
}
