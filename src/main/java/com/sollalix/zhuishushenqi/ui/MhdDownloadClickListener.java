/*
 * A dialog button handler that logs the click and then opens a market details link with
 * ACTION_VIEW. If no app can handle the intent, the exception is printed and nothing else happens.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sollalix.zhuishushenqi.util.EventLogger;

final class MhdDownloadClickListener implements DialogInterface.OnClickListener {
    private MhdListActivity activity;

    MhdDownloadClickListener(MhdListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventLogger.logMhdDownloadClick(activity);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
