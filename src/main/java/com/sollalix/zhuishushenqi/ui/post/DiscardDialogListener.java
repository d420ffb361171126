package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.dialog.ConfirmDialog;

/**
 * The leave prompt of AddBookHelpActivity: the left button ("离开") leaves, the right one stays.
 */
final class DiscardDialogListener implements ConfirmDialog.OnButtonClickListener {
    private AddBookHelpActivity activity;

    DiscardDialogListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
    }

    @Override
    public final void onNegative() {
        activity.finish();
    }
}
