/*
 * Closes the book-selection screen by calling finish, unlike the submit button, which posts the
 * selection first.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private UGCGuideSelectBookActivity activity;

    FinishClickListener(UGCGuideSelectBookActivity param) {
        this.activity = param;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.finish();
    }
}
