package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.user.MonthExplainActivity;

/**
 * The action-bar action of the Huawei monthly screen opens the monthly explanation.
 */
final class HeaderActionListener implements BaseActivity.ActionListener {
    private final MonthlyHuaweiPaymentActivity activity;

    HeaderActionListener(MonthlyHuaweiPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.startActivity(new Intent(activity, MonthExplainActivity.class));
    }
}
