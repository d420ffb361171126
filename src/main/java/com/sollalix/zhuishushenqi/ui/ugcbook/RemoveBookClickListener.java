/*
 * Confirms removal: drops the chosen book from the list, then redraws the edit-books screen.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.model.BookSummary;

import java.util.List;

final class RemoveBookClickListener implements DialogInterface.OnClickListener {
    private UGCGuideEditBooksActivity activity;
    private List books;
    private BookSummary book;

    RemoveBookClickListener(UGCGuideEditBooksActivity param, List paramList, BookSummary paramBookSummary) {
        this.activity = param;
        this.books = paramList;
        this.book = paramBookSummary;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // List.remove drops only the first equal entry; if none matches, the list is unchanged but
        // refreshBooks still runs.
        this.books.remove(this.book);
        this.activity.refreshBooks();
    }
}
