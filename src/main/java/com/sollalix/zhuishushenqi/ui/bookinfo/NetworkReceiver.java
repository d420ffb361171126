/*
 * Broadcast receiver that re-applies the night-mode overlay whenever it fires.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkReceiver extends BroadcastReceiver {

    private NewBookInfoActivity activity;

    NetworkReceiver(NewBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(11)
    public final void onReceive(Context context, Intent intent) {
        // The intent is not inspected. A missing resumeHelper makes the broadcast a no-op.
        if (activity.resumeHelper != null) {
            activity.resumeHelper.applyNightOverlay();
        }
    }
}
