/*
 * Builds a new two-item alert dialog on each call; createDialog does the same as create.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Lets the user pick how to pay a plan: the listener gets 1 for WeChat pay, 2 for Alipay.
 */
public final class PayPlanDialog {
    private final Activity activity;
    private final com.umeng.update.a_2 listener;

    public PayPlanDialog(Activity activity, com.umeng.update.a_2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Dialog create() {
        // The cancel button has no listener, so it only closes the dialog and never reaches the
        // listener.
        return new AlertDialog.Builder(activity).setTitle("选择支付方式")
                .setItems(new String[]{"微信支付", "支付宝"}, new ChannelClickListener())
                .setNegativeButton("取消", null).create();
    }

    public Dialog createDialog() {
        return create();
    }

    final class ChannelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Items are indexed from 0, so adding 1 gives 1 for the first item and 2 for the
            // second.
            listener.a(which + 1);
        }
    }
}
