/*
 * Handles the share entry of the detail screen's more popup. It dismisses the popup first, then
 * shares the answer currently shown, by its id, through PostHelper.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.PostHelper;

final class ShareAnswerClickListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;

    ShareAnswerClickListener(NewBookHelpAnswerDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.morePopup.dismiss();
        new PostHelper(this.activity).shareAnswer(this.activity.currentAnswerId);
    }
}
