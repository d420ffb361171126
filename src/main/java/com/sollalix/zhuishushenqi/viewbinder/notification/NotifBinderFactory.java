/*
 * Gives code outside this package a way to create a NotifBinder, whose constructor is
 * package-private.
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import com.sollalix.zhuishushenqi.model.NotificationItem;

public final class NotifBinderFactory {

    public static NotifBinder create(NotificationItem item) {
        return new NotifBinder(item);
    }
}
