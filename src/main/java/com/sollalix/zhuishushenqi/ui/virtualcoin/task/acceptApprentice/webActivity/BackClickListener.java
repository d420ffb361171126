/*
 * Makes the custom action-bar back button behave exactly like the system back key by calling the
 * activity's onBackPressed.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private BaseWebActivity activity;

    BackClickListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
