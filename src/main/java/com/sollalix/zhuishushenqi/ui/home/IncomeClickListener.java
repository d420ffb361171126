/*
 * Opens the income web page from the gold balance on the My page when an account exists, and logs
 * the tap either way.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity.ApprenticeshipWebViewActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class IncomeClickListener implements View.OnClickListener {
    private HomeMyFragment fragment;

    IncomeClickListener(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        if (UserManager.getAccount() != null) {
            // This extra tracker call is the only difference from ZeroCoinClickListener, which
            // opens the same page under the same title.
            com.umeng.a.b_2.a(fragment.activity, "enter_income_from_my_fragment");
            fragment.startActivity(
                ApprenticeshipWebViewActivity.createIntent(fragment.activity, "我的收入",
                    AppConstants.MY_INCOME_URL));
        }
        EventLogger.logMyPageClick(fragment.activity, "我的界面金币余额点击量");
    }
}
