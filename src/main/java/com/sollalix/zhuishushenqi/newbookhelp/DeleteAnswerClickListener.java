/*
 * A menu entry on the answer detail screen: closes the more-menu popup first, then asks the
 * activity to show its delete confirmation.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class DeleteAnswerClickListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;

    DeleteAnswerClickListener(NewBookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.morePopup.dismiss();
        this.activity.showDeleteConfirmDialog();
    }
}
