/*
 * Opens the answer detail screen's more menu through showMoreMenu when the menu view is clicked.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class MoreMenuClickListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;

    MoreMenuClickListener(NewBookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showMoreMenu();
    }
}
