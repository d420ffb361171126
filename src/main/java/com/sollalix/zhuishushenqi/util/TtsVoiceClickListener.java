/*
 * Dismisses the dialog and then, if a callback was supplied, runs its onAction; with a null
 * callback the click only closes the dialog.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

import com.sollalix.zhuishushenqi.callback.ActionCallback;

final class TtsVoiceClickListener implements View.OnClickListener {
    private Dialog dialog;
    private ActionCallback callback;

    TtsVoiceClickListener(Dialog dialog, ActionCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        if (this.callback != null) {
            this.callback.onAction();
        }
    }
}
