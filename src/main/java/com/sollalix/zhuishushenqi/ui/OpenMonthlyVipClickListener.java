/*
 * Moves from the monthly success screen to the VIP area by opening the web view on
 * AppConstants.VIP_URL with the title VIP专区.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;

final class OpenMonthlyVipClickListener implements View.OnClickListener {

    private OPenMonthlySuccessActivity activity;

    OpenMonthlyVipClickListener(OPenMonthlySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = H5BaseWebViewActivity.createIntent(this.activity, "VIP专区", AppConstants.VIP_URL);
        this.activity.startActivity(intent);
        // Finishing removes the success screen, so pressing back on the web page does not return
        // to it.
        this.activity.finish();
    }
}
