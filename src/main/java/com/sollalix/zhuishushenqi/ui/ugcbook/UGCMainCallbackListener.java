/*
 * Dialog callback for the main UGC screen: confirm toggles the filter and cancel shows the menu
 * instead.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class UGCMainCallbackListener implements BaseActivity.DialogActionListener {
    private UGCMainActivity activity;

    UGCMainCallbackListener(UGCMainActivity param) {
        this.activity = param;
    }

    @Override
    public final void onConfirm() {
        this.activity.toggleFilter();
    }

    @Override
    public final void onCancel() {
        this.activity.showMenu();
    }
}
