package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class BookCoinClickListener implements View.OnClickListener {
    private HomeMyFragment fragment;

    BookCoinClickListener(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        // Logged-out taps do nothing except the log call below. VoucherClickListener makes the
        // same goToPayAccount call.
        if (UserManager.isLoggedIn()) {
            HomeMyFragment.goToPayAccount(fragment);
        }
        EventLogger.logMyPageClick(fragment.activity, "我的界面书币余额点击量");
    }
}
