/*
 * AlertDialog whose two buttons both report to this dialog's own onClick, which routes them to a
 * single OnButtonClickListener. With no listener set, a click only closes the dialog, as
 * AlertDialog buttons do.
 */
package com.sollalix.zhuishushenqi.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Title, message and two buttons; the texts may be changed after show(). The left button is the
 * negative one, the right button the positive one.
 */
public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onPositive();

        void onNegative();
    }

    /**
     * Adds nothing to OnButtonClickListener; either type can be passed to
     * setOnButtonClickListener.
     */
    public interface ConfirmDialogListener extends OnButtonClickListener {
    }

    public ConfirmDialog(Context context) {
        // Default title and buttons, with an empty message.
        this(context, null, "", null, null);
    }

    // An empty title or button text keeps its default.
    public ConfirmDialog(Context context, String title, String message, String leftText, String rightText) {
        super(context);
        setTitle(TextUtils.isEmpty(title) ? "提示" : title);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, TextUtils.isEmpty(leftText) ? "取消" : leftText, this);
        setButton(BUTTON_POSITIVE, TextUtils.isEmpty(rightText) ? "确定" : rightText, this);
    }

    public void setTitleText(String text) {
        setTitle(text);
    }

    public void setMessageText(String text) {
        setMessage(text);
    }

    public void setLeftButtonText(String text) {
        // getButton returns null until show() has built the dialog, so both button-text setters
        // only work after that.
        getButton(BUTTON_NEGATIVE).setText(text);
    }

    public void setRightButtonText(String text) {
        getButton(BUTTON_POSITIVE).setText(text);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener, a click only closes the dialog.
        if (this.listener == null) {
            return;
        }
        if (which == BUTTON_POSITIVE) {
            this.listener.onPositive();
        } else {
            this.listener.onNegative();
        }
    }
}
