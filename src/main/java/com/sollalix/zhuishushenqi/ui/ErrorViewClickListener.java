package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/**
 * The error image of the integral wall retries the load.
 */
final class ErrorViewClickListener implements View.OnClickListener {
    private IntegralWallActivity activity;

    ErrorViewClickListener(IntegralWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.mErrorView.setVisibility(View.GONE);
        activity.loadWallData();
    }
}
