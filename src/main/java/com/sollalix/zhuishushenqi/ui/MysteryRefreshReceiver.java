/*
 * Refreshes the mystery activity whenever a broadcast arrives, without reading the intent.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MysteryRefreshReceiver extends BroadcastReceiver {
    private MysteryActivity activity;

    MysteryRefreshReceiver(MysteryActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.refresh();
    }
}
