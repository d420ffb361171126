/*
 * Dismiss listener that runs the callback's action once the dialog closes. A null callback turns
 * dismissal into a no-op.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.callback.ActionCallback;

final class FollowWeixinClickListener implements DialogInterface.OnDismissListener {
    private ActionCallback callback;

    FollowWeixinClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onAction();
        }
    }
}
