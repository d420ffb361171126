/*
 * Dialog button handler that copies the typed text onto a book as its appended comment, asks the
 * edit-books activity to redraw its list, then closes the dialog.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.model.BookSummary;

final class AppendCommentClickListener implements View.OnClickListener {
    private UGCGuideEditBooksActivity activity;
    private BookSummary summary;
    private EditText edit;
    private AlertDialog dialog;

    AppendCommentClickListener(UGCGuideEditBooksActivity param, BookSummary paramBookSummary, EditText paramEditText, AlertDialog paramAlertDialog) {
        this.activity = param;
        this.summary = paramBookSummary;
        this.edit = paramEditText;
        this.dialog = paramAlertDialog;
    }

    @Override
    public final void onClick(View paramView) {
        this.summary.setAppendComment(this.edit.getText().toString());
        // refreshBooks runs before dismiss, so the list already shows the new comment when the
        // dialog closes.
        this.activity.refreshBooks();
        this.dialog.dismiss();
    }
}
