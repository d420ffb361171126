/*
 * The answer editor's action-bar action: each press calls the static AddAnswerActivity.postAnswer
 * for that activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class PublishClickListener implements BaseActivity.ActionListener {
    private AddAnswerActivity activity;

    PublishClickListener(AddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        AddAnswerActivity.postAnswer(this.activity);
    }
}
