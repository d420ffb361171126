/*
 * Click handler for AddAnswerActivity that launches AnswerBookPickerActivity. The picker answers
 * with result code 88 and a "bookItem" extra, so the receiving side must pair request 89 with that
 * code.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

// Opens the book picker; AddAnswerActivity.onActivityResult takes its answer (request 89).
final class AddBookClickListener implements View.OnClickListener {
    private AddAnswerActivity activity;

    AddBookClickListener(AddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity, AnswerBookPickerActivity.class), 89);
    }
}
