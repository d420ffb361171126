package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class UGCMainCallbackListener implements BaseActivity.DialogActionListener {
    private UGCMainActivity activity;

    UGCMainCallbackListener(UGCMainActivity param) {
        this.activity = param;
    }

    @Override
    public final void onRefresh() {
        UGCMainActivity.access$4100(this.activity);
    }

    @Override
    public final void onRetry() {
        UGCMainActivity.access$5500(this.activity);
    }
}
