package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.util.DateUtil;

/**
 * Once the server took the installed list, it is not reported again the same day.
 */
final class InstalledAppsReportCallback implements AdCallback {
    private IntegralWallActivity activity;

    InstalledAppsReportCallback(IntegralWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        com.arcsoft.hpay100.b.c.putPreference(activity, "installed_report_day", DateUtil.getCurrentDay());
    }

    @Override
    public final void onFailure(Object error) {
    }
}
