/*
 * Closes the dialog first, then asks for an app-store details page through an ACTION_VIEW market
 * link.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PluginDownloadConfirmListener implements DialogInterface.OnClickListener {
    private FunMemeActivity activity;

    PluginDownloadConfirmListener(FunMemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // On devices with no app for market links this throws ActivityNotFoundException, which is
        // only printed.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.memezhibo.android")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
