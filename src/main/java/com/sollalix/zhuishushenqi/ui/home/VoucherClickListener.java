package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class VoucherClickListener implements View.OnClickListener {
    private HomeMyFragment fragment;

    VoucherClickListener(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        // Shares goToPayAccount with BookCoinClickListener; only the logged label differs. Logged-out
        // taps are only logged.
        if (UserManager.isLoggedIn()) {
            HomeMyFragment.goToPayAccount(fragment);
        }
        EventLogger.logMyPageClick(fragment.activity, "我的界面书卷余额点击量");
    }
}
