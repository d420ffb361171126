/*
 * Context wrapper that looks up the system NotificationManager on the first request and returns
 * that same cached instance afterward.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

public final class NotificationHelper extends ContextWrapper {
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        super(context);
    }

    public final NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            // The service name string is the one Context.NOTIFICATION_SERVICE holds.
            this.notificationManager = (NotificationManager) getSystemService("notification");
        }
        return this.notificationManager;
    }
}
