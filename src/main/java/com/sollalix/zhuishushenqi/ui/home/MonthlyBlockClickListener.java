/*
 * Starts the monthly payment flow for a logged-in user, or the login screen otherwise.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MonthlyBlockClickListener implements View.OnClickListener {
    private HomeMyFragment fragment;

    MonthlyBlockClickListener(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        if (UserManager.isLoggedIn()) {
            EventLogger.logOpenMonthly(MyApplication.getInstance(), "个人中心页面开通包月");

            // A new launcher is built from the fragment's activity on each tap, and "userinfo" is
            // passed to startPayment.
            new MonthlyPaymentLauncher(fragment.activity).startPayment("userinfo");
        } else {
            Intent intent = AuthLoginActivity.createIntent(fragment.activity);
            intent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
            fragment.startActivity(intent);
        }
        // The tab click is logged on both paths. The open-monthly event above is recorded only for
        // a logged-in tap.
        EventLogger.logMyTabClick(MyApplication.getInstance(), "包月");
    }
}
