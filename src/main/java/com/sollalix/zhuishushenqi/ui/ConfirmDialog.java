package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class ConfirmDialog {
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

    // Empty texts fall back to the default title and button labels.
    public AlertDialog create() {
        return new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? "提示" : title)
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmCallback.onConfirm();
                    }
                })
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelCallback.onCancel();
                    }
                })
                .create();
    }
}
