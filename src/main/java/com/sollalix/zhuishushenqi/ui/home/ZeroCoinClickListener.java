/*
 * Opens the income web page from the small-change balance on the My page when an account exists,
 * and logs the tap in either case.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity.ApprenticeshipWebViewActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ZeroCoinClickListener implements View.OnClickListener {
    private HomeMyFragment fragment;

    ZeroCoinClickListener(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        // As in IncomeClickListener, the check is on getAccount, not isLoggedIn; a missing account
        // leaves only the log call.
        if (UserManager.getAccount() != null) {
            fragment.startActivity(
                ApprenticeshipWebViewActivity.createIntent(fragment.activity, "我的收入",
                    AppConstants.MY_INCOME_URL));
        }
        EventLogger.logMyPageClick(fragment.activity, "我的界面零钱余额点击量");
    }
}
