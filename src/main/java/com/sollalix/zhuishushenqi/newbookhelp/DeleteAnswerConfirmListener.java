/*
 * Confirm button of the delete-answer dialog. It starts the detail activity's DeleteAnswerTask
 * with the user's token and the id of the answer currently shown, both read when the button is
 * pressed.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.DialogInterface;

final class DeleteAnswerConfirmListener implements DialogInterface.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;

    DeleteAnswerConfirmListener(NewBookHelpAnswerDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.new DeleteAnswerTask(this.activity).start(new String[]{this.activity.token, this.activity.currentAnswerId});
    }
}
