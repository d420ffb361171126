/*
 * Adapts ui.dialog.ConfirmDialog to two callback interfaces. create() builds that dialog with the
 * stored texts and makes this object its button listener. A positive press then runs
 * confirmCallback and a negative press runs cancelCallback.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.content.Context;

public class ConfirmDialog implements com.sollalix.zhuishushenqi.ui.dialog.ConfirmDialog.OnButtonClickListener {
    private final Context context;
    private final String title;
    private final String message;
    private final String confirmText;
    private final String cancelText;
    private final ConfirmCallback confirmCallback;
    private final CancelCallback cancelCallback;

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface CancelCallback {
        void onCancel();
    }

    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText,
                         ConfirmCallback confirmCallback, CancelCallback cancelCallback) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.confirmCallback = confirmCallback;
        this.cancelCallback = cancelCallback;
    }

    // The dialog is ui.dialog.ConfirmDialog, whose buttons call back here.
    public AlertDialog create() {
        com.sollalix.zhuishushenqi.ui.dialog.ConfirmDialog dialog = new com.sollalix.zhuishushenqi.ui.dialog.ConfirmDialog(
                context, title, message, cancelText, confirmText);
        // Without this listener registration the two callbacks would never run.
        dialog.setOnButtonClickListener(this);
        return dialog;
    }

    @Override
    public void onPositive() {
        // The callback is called without a null check, so any caller whose dialog can be confirmed
        // must pass a non-null confirmCallback.
        confirmCallback.onConfirm();
    }

    @Override
    public void onNegative() {
        // As with confirm, cancelCallback must be non-null if the negative button can be pressed.
        cancelCallback.onCancel();
    }
}
