package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.dialog.ConfirmDialog;

// Left (negative) button "离开" leaves without the typed answer; the right one stays.
final class LeaveConfirmListener implements ConfirmDialog.OnButtonClickListener {
    private AddAnswerActivity activity;

    LeaveConfirmListener(AddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
    }

    @Override
    public final void onNegative() {
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.answerEditor.getWindowToken(), 0);
        this.activity.finish();
    }
}
