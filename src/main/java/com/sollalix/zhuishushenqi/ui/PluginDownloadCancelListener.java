/*
 * Only dismisses the dialog it is clicked in; no other action follows.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

final class PluginDownloadCancelListener implements DialogInterface.OnClickListener {
    private FunMemeActivity activity;

    PluginDownloadCancelListener(FunMemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
