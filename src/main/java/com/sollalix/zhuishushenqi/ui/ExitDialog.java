/*
 * The dialog is built once in the constructor and shown by show(). Both buttons end by calling the
 * callback; the positive one first creates a read record for the book.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;

/**
 * Asked when leaving a book that is not on the shelf: adding it or not, the reader then closes.
 */
public final class ExitDialog {
    public interface ConfirmCallback {
        void onConfirm();
    }

    private AlertDialog.Builder builder;

    public ExitDialog(Activity activity, final BookInfo book, final ConfirmCallback callback) {
        builder = new AlertDialog.Builder(activity)
                .setMessage("是否将本书加入书架？")
                .setPositiveButton("加入书架", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A null book skips the record but still calls the callback, so the close
                        // still happens.
                        if (book != null) {
                            BookReadRecord.create(book);
                        }
                        // The callback is called without a null check, so it must be non-null.
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("不了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                });
    }

    public void show() {
        // Builder.show creates a new dialog on every call, so calling show twice stacks two
        // dialogs.
        builder.show();
    }
}
